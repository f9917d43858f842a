/*
 * Wires the rewards screen into navigation: one extension adds the destination and the other
 * navigates to it through the same route type.
 */
package rewards.compose

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.privomex.singleactivity.ui.NavigationRoute

fun NavController.navigateToRewards(navOptions: NavOptions) {
    navigate(NavigationRoute.Rewards, navOptions)
}

fun NavGraphBuilder.addRewardsDestination() {
    composable<NavigationRoute.Rewards>(
        content = RewardsComposables.rewardsScreenContent,
    )
}
