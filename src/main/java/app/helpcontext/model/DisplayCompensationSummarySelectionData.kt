package app.helpcontext.model

import kotlinx.collections.immutable.ImmutableList as ItemList

/**
 * Refund fields are text rather than numbers, and either may be null.
 */
data class DisplayCompensationSummarySelectionData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ItemList<String>,
    val items: ItemList<Item>,
    val actions: ItemList<Action2>,
    val refundAmountTitle: String?,
    val refundAmount: String?,
    val closeButton: Action2?,
    override val event: Event?,
    val experimentEvents: ItemList<Any>
) : DisplayData()
