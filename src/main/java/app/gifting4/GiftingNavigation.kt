/*
 * Registers the gifting destination in a navigation graph with GiftingComposables' content. It
 * also navigates there with a type-safe route object, whose giftingState the screen reads back
 * from the back stack entry.
 */
package app.gifting4

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.privomex.singleactivity.ui.NavigationRoute

fun NavGraphBuilder.addGiftingDestination() {
    composable<NavigationRoute.Gifting>(
        content = GiftingComposables.giftingScreenContent
    )
}

fun NavController.navigateToGifting(
    gifting: NavigationRoute.Gifting,
    navOptions: NavOptions
) {
    navigate(route = gifting, navOptions = navOptions)
}
