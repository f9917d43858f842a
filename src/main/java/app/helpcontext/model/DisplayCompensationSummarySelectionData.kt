/*
 * Immutable screen model summarizing compensation: Item entries, actions, and an optional refund
 * title and amount as display strings, as one more DisplayData variant.
 */
package app.helpcontext.model

import kotlinx.collections.immutable.ImmutableList

data class DisplayCompensationSummarySelectionData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ImmutableList<String>,
    val items: ImmutableList<Item>,
    val actions: ImmutableList<Action2>,
    val refundAmountTitle: String?,
    val refundAmount: String?,
    val closeButton: Action2?,
    override val event: Event?,
    val experimentEvents: ImmutableList<Any>
) : DisplayData()
