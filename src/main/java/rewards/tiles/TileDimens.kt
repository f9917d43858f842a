/*
 * Holds fixed dp sizes for tiles; halfSpacing follows spacing, so 12.dp / 2 = 6.dp.
 */
package rewards.tiles

import androidx.compose.ui.unit.dp

internal object TileDimens {
    val tileWidth = 200.dp
    val spacing = 12.dp
    val halfSpacing = spacing / 2f
    val iconSize = 48.dp
    val smallSpacing = 8.dp
    val gap = 2f.dp
}
