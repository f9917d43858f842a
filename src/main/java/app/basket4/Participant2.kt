/*
 * Gson model of one participant in a shared basket, with role, status, totals, balance share,
 * adjustments and their items.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class Participant2(
    @SerializedName("ParticipantId") val participantId: String,
    @SerializedName("Name") val name: String,
    @SerializedName("Role") val role: ParticipantRole,
    @SerializedName("BasketTotals") val basketTotals: ParticipantBasketTotals,
    @SerializedName("BalanceShare") val balanceShare: BalanceShare?,
    @SerializedName("Adjustments") val adjustments: List<Adjustment>,
    @SerializedName("Status") val status: ParticipantStatus,
    @SerializedName("Products") private val _products: List<ParticipantItem>?,
    @SerializedName("Deals") private val _deals: List<ParticipantItem>?
) {
    /**
     * The raw Products list may be missing from JSON and so be null; this getter turns that into
     * an empty list, so callers get no null here, and deals works the same way.
     */
    val products: List<ParticipantItem> get() = _products.orEmpty()
    val deals: List<ParticipantItem> get() = _deals.orEmpty()
}
