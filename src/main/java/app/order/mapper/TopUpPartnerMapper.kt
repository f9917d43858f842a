/*
 * Turns a list of partner responses into TopUpPartner models in the same order, renaming the
 * fields and converting each delivery ETA through the injected minutes mapper.
 */
package app.order.mapper

import app.basket5.TopUpPartner
import com.renvalio.ordersapi.data.remote.model.TopUpPartnerResponse

class TopUpPartnerMapper(
    private val topUpDeliveryEtaMapper: TopUpDeliveryEtaMinutesMapper,
) {
    /**
     * An empty input list gives an empty result.
     */
    fun mapTopUpPartners(restaurants: List<TopUpPartnerResponse>) = restaurants.map {
        TopUpPartner(
            partnerId = it.id,
            partnerName = it.name,
            partnerSeoName = it.seoName,
            partnerLogoUrl = it.logoUrl,
            deliveryEta = topUpDeliveryEtaMapper.mapTopUpDeliveryEtaMinutes(it.deliveryEtaMinutes),
            hasOffer = it.hasOffer,
        )
    }
}
