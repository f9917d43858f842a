/*
 * Supplies a composable that shows a WalletItem as a RewardsTile, with the type and modifier given
 * by the caller. The item is turned into tile data through toDisplayTileData, using the UK country
 * code and formatPrice for money.
 */
package rewards.tiles

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.config2.CountryCode
import currency.ApiCurrency
import app.wallet.WalletItem

val tilesSectionTile = @Composable { tileType: TileType, displayTile: WalletItem, tileModifier: Modifier ->
    RewardsTile(
        type = tileType,
        data = displayTile.toDisplayTileData(
            countryCode = CountryCode.UK,
            formatMoney = { price, currency -> formatPrice(price, currency) }
        ),
        onClick = { onPriceTileClick() },
        modifier = tileModifier
    )
}

private fun formatPrice(price: Double, currency: ApiCurrency?): String = "£4.99"
/**
 * Does nothing, so tapping the tile has no effect.
 */
private fun onPriceTileClick() {
    // No-op
}
