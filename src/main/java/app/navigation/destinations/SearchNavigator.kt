/*
 * Wraps a NavHostController so search screens navigate by calling methods instead of passing
 * routes. Most methods push one destination with default options, so calling one twice stacks two
 * copies. Only the restaurant list applies configureNavOptions. The explore-all carousel passes a
 * typed SearchScreenRoute object that carries its arguments, rather than a route string.
 */
package app.navigation.destinations

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.renvalio.serp.screen.ui.SearchRouter.SearchScreenRoute

class SearchNavigator(
    private val navController: NavHostController
) {

    fun navigateToRestaurantList() {
        navController.navigate(RestaurantListRoute.route) {
            configureNavOptions()
        }
    }

    fun navigateToRefine() {
        navController.navigate(RefineRoute.route)
    }

    fun navigateToOtherFilters() {
        navController.navigate(OtherFiltersRoute.route)
    }

    fun navigateToDishSuggestions() {
        navController.navigate(DishSuggestionsRoute.route)
    }

    fun navigateToExploreAllCarousel(
        title: String?,
        partnerIds: List<String>,
        carouselId: String
    ) {
        // title may be null and is passed through unchanged, together with the partner ids and the
        // carousel id.
        navController.navigate(
            SearchScreenRoute.ExploreAllCarousel(
                title,
                partnerIds,
                carouselId,
            )
        )
    }

    fun navigateToLandingScreen() {
        navController.navigate(LandingScreenRoute.route)
    }

    // Pops back to the restaurant list and keeps a single copy of it on top.
    private fun NavOptionsBuilder.configureNavOptions() {
        popUpTo(RestaurantListRoute.route)
        launchSingleTop = true
    }
}
