/*
 * Wraps settings content in a Material 3 pull-to-refresh container whose indicator uses the app's
 * refresh color. The container and its indicator share one remembered pull state, so the indicator
 * follows the drag gesture. The caller owns the refreshing flag and must set it back to false once
 * its onRefresh work finishes, or the indicator stays visible.
 */
package settings.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.AppTheme

/**
 * Pull-to-refresh container for the Settings screen.
 * Uses app theme for indicator colors.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsPullToRefreshBox(
    isRefreshing: Boolean,
    paddingValues: PaddingValues,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Remembered across recompositions, so the pull progress survives while the caller toggles
    // isRefreshing.
    val pullToRefreshState = rememberPullToRefreshState()

    // The indicator is pushed down by the top inset from paddingValues. For example, a top padding
    // of 56.dp places it 56.dp below the box's top edge instead of at the very top.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = pullToRefreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = isRefreshing,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = paddingValues.calculateTopPadding()),
                color = AppTheme.colors.refreshIndicator
            )
        }
    ) {
        // Content is drawn as given, with no padding applied, so the caller decides how to use
        // paddingValues inside it.
        content()
    }
}

/**
 * Renders the container at rest with zero padding and an empty full-size column.
 */
@Composable
private fun PreviewSettingsPullToRefreshBox(modifier: Modifier = Modifier) {
    JetBridgeTheme(true) {
        SettingsPullToRefreshBox(
            isRefreshing = false,
            paddingValues = PaddingValues(0.dp),
            onRefresh = {},
            content = {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Placeholder for content
                }
            }
        )
    }
}
