/*
 * Describes one partner offer: its type, amount, qualifying value and benefit codes.
 */
package app.basket5

import app.order.codes.PartnerOfferType

data class Offer(
    val id: String,
    val offerType: String,
    val offerAmount: Double,
    val qualifyingValue: Double,
    val benefits: List<PartnerOfferType>,
)
