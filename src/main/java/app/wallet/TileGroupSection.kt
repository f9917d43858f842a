package app.wallet

import kotlinx.coroutines.flow.g_2
import rewards3.SectionItem

/**
 * Content is a list of g_2 over OverviewItem, not mapped WalletItems.
 */
internal data class TileGroupSection(
    override val id: String,
    override val content: List<g_2<OverviewItem>>,
    override val position: Double,
) : SectionItem<List<g_2<OverviewItem>>>
