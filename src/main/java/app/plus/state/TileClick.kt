package app.plus.state

import app.plus.RewardsEvent
import app.wallet.WalletItem

/**
 * A wallet tile was clicked; the view model opens the tile's screen and tracks the selection.
 */
data class TileClick(val tile: WalletItem) : RewardsEvent
