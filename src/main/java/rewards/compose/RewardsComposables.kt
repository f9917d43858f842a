/*
 * Defines the content lambda that the rewards navigation destination renders.
 */
package rewards.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.privomex.rewards.screen.composable.RewardsTopLevel
import com.privomex.singleactivity.ui.LocalTopLevelScreenProvider

object RewardsComposables {

    val rewardsScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            val topLevelScreenProvider = LocalTopLevelScreenProvider.current
            if (topLevelScreenProvider == null) {
                // When no top-level screen provider is present in the composition, the module's
                // own rewards screen is drawn; otherwise the provider's Rewards is drawn.
                RewardsTopLevel()
            } else {
                topLevelScreenProvider.Rewards()
            }
        }
}
