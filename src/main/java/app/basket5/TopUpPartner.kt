/*
 * Describes one partner offered for a top-up, with its listing details, delivery estimate and
 * whether it has an offer.
 */
package app.basket5

import app.order.model.TopUpDeliveryEta

data class TopUpPartner(
    val partnerId: String,
    val partnerName: String,
    val partnerSeoName: String,
    val partnerLogoUrl: String,
    val deliveryEta: TopUpDeliveryEta,
    val hasOffer: Boolean,
)
