/*
 * Groups mapped WalletItem rows under an id and a Double position.
 */
package app.wallet

import rewards3.RewardItem

internal data class TileGroupDisplaySection(
    override val id: String,
    override val position: Double,
    override val content: List<WalletItem>,
) : RewardItem<List<WalletItem>>
