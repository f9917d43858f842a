package app.wallet

import kotlinx.coroutines.flow.Flow
import rewards3.SectionItem

/**
 * Content is a list of Flow over OverviewItem, not mapped WalletItems.
 */
internal data class TileGroupSection(
    override val id: String,
    override val content: List<Flow<OverviewItem>>,
    override val position: Double,
) : SectionItem<List<Flow<OverviewItem>>>
