package landingpage

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Holds the cached composable lambda that shows the landing top bar with a no-op callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
object LandingPageSingletons {

    /**
     * Shows the landing top bar for a created display vertical, a remembered no-op callback
     * and an exit-until-collapsed scroll behavior.
     */
    val topBarComposable: @Composable () -> Unit = {
        showLandingTopBar(
            displayVertical = createDisplayVertical(),
            lambda = remember { {} },
            topBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(),
            pullToRefreshEnabled = true,
        )
    }

}
