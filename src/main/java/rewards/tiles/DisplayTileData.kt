package rewards.tiles

/**
 * Content data for a wallet item tile/card.
 * @param title tile title
 * @param subtitle subtitle text
 * @param iconRes drawable resource for icon
 */
data class DisplayTileData(
    val title: String,
    val subtitle: String,
    val iconRes: Int
)
