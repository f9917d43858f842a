package app.tellenia.ui

import androidx.compose.runtime.Composable
import app.analytics6.WeldeTorBannerTracker
import com.renvalio.utilities.compose.ComposableTracking

/**
 * Reports the viewing of the Stamp Card Details and its dismissal through the [WeldeTorBannerTracker].
 */
@Composable
fun trackWeldeTorDetailsViewing(
    weldeTorWidgetAnalytics: WeldeTorBannerTracker
) = ComposableTracking(
    onComposed = {
        weldeTorWidgetAnalytics.logDialogViewed()
    },
    onDecomposed = {
        weldeTorWidgetAnalytics.logDialogDismissed()
    }
)
