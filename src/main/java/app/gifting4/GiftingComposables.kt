/*
 * Holds the composable content for the gifting navigation destination. It decodes the
 * NavigationRoute.Gifting arguments from the back stack entry and calls RequestConfiguration with
 * a NoneConfiguration. It then renders the screen supplied by LocalTopLevelScreenProvider when one
 * is present, or GiftingScreen otherwise, passing the route's giftingState to either.
 */
package app.gifting4

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import app.gifting.ui.GiftingScreen
import com.privomex.singleactivity.ui.LocalTopLevelScreenProvider
import com.privomex.singleactivity.ui.NavigationRoute
import navigation2.NavigationSharedState
import navigation2.RequestConfiguration

object GiftingComposables {

    val giftingScreenContent: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) =
        { navBackStackEntry ->
            val route = navBackStackEntry.toRoute<NavigationRoute.Gifting>()
            RequestConfiguration(NavigationSharedState.RequestedConfiguration.NoneConfiguration(false))

            // Prefer the host-provided screen, fall back to the default gifting screen
            LocalTopLevelScreenProvider.current?.Gifting(route.giftingState)
                ?: GiftingScreen(route.giftingState)
        }
}
