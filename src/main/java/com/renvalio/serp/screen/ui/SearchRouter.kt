package com.renvalio.serp.screen.ui

import kotlinx.serialization.Serializable

class SearchRouter {

    class SearchScreenRoute {

        // name is declared in the body, so it is left out of equals, hashCode and toString
        @Serializable
        data class ExploreAllCarousel(
            val title: String?,
            val partnerIds: List<String>,
            val carouselId: String
        ) {
            /**
             * Every instance carries this same fixed value; no constructor argument can set it.
             */
            val name: String = "explore_all_carousel"
        }
    }
}
