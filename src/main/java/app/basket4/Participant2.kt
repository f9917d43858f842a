package app.basket4

import ji.c_2

data class Participant(
    @c_2("ParticipantId") val participantId: String,
    @c_2("Name") val name: String,
    @c_2("Role") val role: ParticipantRole,
    @c_2("BasketTotals") val basketTotals: ParticipantBasketTotals,
    @c_2("BalanceShare") val balanceShare: BalanceShare?,
    @c_2("Adjustments") val adjustments: List<Adjustment>,
    @c_2("Status") val status: ParticipantStatus,
    @c_2("Products") private val _products: List<ParticipantItem>?,
    @c_2("Deals") private val _deals: List<ParticipantItem>?
) {
    /**
     * Absent or null product and deal lists read as empty, so callers never null-check; the raw
     * fields stay private.
     */
    val products: List<ParticipantItem> get() = _products.orEmpty()
    val deals: List<ParticipantItem> get() = _deals.orEmpty()
}
