/*
 * Pairs an initiator flag with the initiator's name for a group summary.
 */
package app.basket.display

data class ItemSelectorGroupSummary(
    val isInitiator: Boolean,
    val initiatorName: String
)
