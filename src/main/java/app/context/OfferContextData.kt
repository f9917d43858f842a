/*
 * Immutable offer value in which only offerId is required; the rest default to null, an empty name
 * or false.
 */
package app.context

data class OfferContextData(
    val offerId: String,
    val minOrderValue: Double? = null,
    val value: Double? = null,
    val isOfferApplied: Boolean? = null,
    val name: String = "",
    val isExclusiveOffer: Boolean = false
)
