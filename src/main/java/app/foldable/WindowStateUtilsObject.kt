package app.foldable

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * the help centre's layout sizes by screen size; its callers are the help centre's composables.
 * Compact screens give the content its own height; the wider sizes, where
 * the content sits in a pane beside others, a fixed height for the content to centre in.
 */
object WindowStateUtils {
    private val PANE_CONTENT_HEIGHT = 480.dp

    fun contentHeight(screenSize: ScreenSize): Dp =
        if (screenSize.isCompact()) Dp.Unspecified else PANE_CONTENT_HEIGHT

    // the help centre's FAQ grid and content column. Only the expanded size lays the
    // sections out in two columns (as its loading placeholder does); compact sizes keep their width.
    private val PANE_CONTENT_WIDTH = 600.dp

    fun isSingleColumn(screenSize: ScreenSize): Boolean = screenSize != ScreenSize.EXPANDED

    fun columnCount(screenSize: ScreenSize): Int = if (screenSize == ScreenSize.EXPANDED) 2 else 1

    fun contentWidth(screenSize: ScreenSize): Dp =
        if (screenSize.isCompact()) Dp.Unspecified else PANE_CONTENT_WIDTH
}
