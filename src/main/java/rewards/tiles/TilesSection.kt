package rewards.tiles

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.rewards.composable.RewardsDivider
import app.rewards.composable.sectionHorizontalPadding
import app.wallet.WalletItem

/**
 * The wallet tiles of a rewards section: a lone tile is drawn wide across the section, several
 * are square tiles of [TileDimens.tileWidth] in one horizontally scrolling row. Each tile is drawn
 * by [rebuild] with its type and modifier.
 */
@Composable
fun TilesSection(
    sectionTiles: List<WalletItem>,
    rebuild: @Composable (TileType, WalletItem, Modifier) -> Unit,
    shouldDisplayDivider: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.padding(sectionHorizontalPadding)) {
        if (sectionTiles.size == 1) {
            rebuild(
                TileType.Wide,
                sectionTiles.single(),
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = TileDimens.spacing),
            )
        } else {
            Row(
                modifier = Modifier
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = TileDimens.spacing),
                horizontalArrangement = Arrangement.spacedBy(TileDimens.spacing),
            ) {
                sectionTiles.sortedBy { it.position }.forEach { tile ->
                    rebuild(TileType.Square, tile, Modifier.width(TileDimens.tileWidth))
                }
            }
        }
        if (shouldDisplayDivider) {
            RewardsDivider()
        }
    }
}
