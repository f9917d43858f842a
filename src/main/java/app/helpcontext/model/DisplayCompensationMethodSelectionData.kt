/*
 * Immutable screen model offering compensation choices through actions, with an optional refund
 * header and amount kept as display strings rather than numbers.
 */
package app.helpcontext.model

import kotlinx.collections.immutable.ImmutableList

data class DisplayCompensationMethodSelectionData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ImmutableList<String>,
    val actions: ImmutableList<Action2>,
    val refundAmountHeader: String?,
    val refundAmount: String?,
    val closeButton: Action2?,
    override val event: Event?,
    val experimentEvents: ImmutableList<Any>
) : DisplayData()
