/*
 * Defines composable lambdas that each show a RewardsTile, Square or Wide, built from one shared
 * private DisplayTileData, with a no-op click handler per tile. Two lambdas build no tile
 * themselves: they call another lambda inside JetBridgeTheme(true).
 */
package rewards.tiles

import androidx.compose.runtime.Composable
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme

val squareStampTile = @Composable {
    RewardsTile(
        type = TileType.Square,
        data = tileData,
        onClick = { onSquareStampTileClick() },
    )
}

val squareStampTileAlt = @Composable {
    RewardsTile(
        type = TileType.Square,
        data = tileData,
        onClick = { onSquareStampTileClickAlt() },
    )
}

/**
 * Shows the Square-type tile from squareStampTileAlt inside JetBridgeTheme(true).
 */
val wideStampTile = @Composable {
    JetBridgeTheme(true) {
        squareStampTileAlt()
    }
}

val wideStampTileAlt = @Composable {
    RewardsTile(
        type = TileType.Wide,
        data = tileData,
        onClick = { onWideStampTileClick() },
    )
}

val wideStampTileLate = @Composable {
    RewardsTile(
        type = TileType.Wide,
        data = tileData,
        onClick = { onWideStampTileClickAlt() },
    )
}

val wideStampTileThemed = @Composable {
    RewardsTile(
        type = TileType.Wide,
        data = tileData,
        onClick = { onWideStampTileClickLate() },
    )
}

val themedWrapper = @Composable {
    JetBridgeTheme(true) {
        wideStampTileThemed()
    }
}

/**
 * Every tile in this file shows this data, so editing it changes all of them.
 */
private val tileData =
    DisplayTileData(
        title = "WeldeTor",
        subtitle = "Find out how it works",
        iconRes = PieImageIds.img_pie_tellenia_small,
    )

/**
 * These handlers do nothing, so tapping any tile here has no effect.
 */
private fun onSquareStampTileClick() {
    // No-op
}

private fun onSquareStampTileClickAlt() {
    // No-op
}

private fun onWideStampTileClick() {
    // No-op
}

private fun onWideStampTileClickAlt() {
    // No-op
}

private fun onWideStampTileClickLate() {
    // No-op
}
