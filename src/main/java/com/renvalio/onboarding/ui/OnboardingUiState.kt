/*
 * Onboarding screen state: Loading until the route list is ready, then Content, which holds the
 * ordered routes and moves forward through them.
 */
package com.renvalio.onboarding.ui

import onboarding.WideScreenUiState

sealed class OnboardingUiState {

    data object Loading : OnboardingUiState() {
        override fun toString(): String = "Loading"
    }

    data class Content(
        val graph: List<String>,
        val wideScreenUiState: WideScreenUiState
    ) : OnboardingUiState() {

        /**
         * This reads graph[0] at construction, so an empty graph throws here.
         */
        val firstRoute: String = graph[0]
        val routeCount: Int = graph.count()
        val multipleScreens: Boolean = routeCount > 1

        /**
         * For [a, b, c]: nextRoute("b") gives "c", while "c" (the last route) and an unknown "x"
         * both give null.
         */
        fun nextRoute(current: String): String? = graph.indexOf(current).let {
            // -1 means current isn't contained in this graph
            when (it < 0) {
                true -> null
                else -> graph.getOrNull(it + 1)
            }
        }
    }
}
