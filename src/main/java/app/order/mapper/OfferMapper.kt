/*
 * Copies an offer response into Offer, converting each benefit value through
 * PartnerOfferType.fromValue and treating a null benefit list as empty.
 */
package app.order.mapper

import app.basket5.Offer
import app.order.codes.PartnerOfferType
import com.renvalio.ordersapi.data.remote.model.OfferResponse

class OfferMapper {
    fun mapOffer(input: OfferResponse) = Offer(
        id = input.id,
        offerType = input.offerType,
        offerAmount = input.offerAmount,
        qualifyingValue = input.qualifyingValue,
        benefits = input.benefits?.map { PartnerOfferType.fromValue(it) }.orEmpty(),
    )
}
