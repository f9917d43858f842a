package app.foldable

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * p8s20 (W3): the help centre's layout sizes by screen size; no file declares it, its callers are the
 * help centre's composables. Compact screens give the content its own height; the wider sizes, where
 * the content sits in a pane beside others, a fixed height for the content to centre in.
 */
object WindowStateUtils {
    private val PANE_CONTENT_HEIGHT = 480.dp

    fun contentHeight(screenSize: ScreenSize): Dp =
        if (screenSize.isCompact()) Dp.Unspecified else PANE_CONTENT_HEIGHT
}
