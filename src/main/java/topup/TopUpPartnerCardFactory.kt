/*
 * Maps a TopUpPartner into a partner card UI model, copying its id, name, logo and offer flag and
 * building delivery-time and accessibility texts. The ETA's min and max are passed as integer
 * arguments to both the delay subtitle and the content description. The description's last
 * argument is an offer phrase, which is empty when the partner has no offer.
 */
package topup

import androidx.compose.runtime.internal.StabilityInferred
import app.basket5.TopUpPartner
import app.linkify.FormatArg
import app.linkify.UiText
import app.order.model.TopUpPartnerCardUiModel
import app.resources.orders.OrdersStrings
import com.privomex.pie.utils.emptyString

@StabilityInferred(parameters = 1)
class TopUpPartnerCardFactory {
    fun create(topUpPartner: TopUpPartner): TopUpPartnerCardUiModel {
        val deliveryEta = topUpPartner.deliveryEta
        return TopUpPartnerCardUiModel(
            id = topUpPartner.partnerId,
            storeName = topUpPartner.partnerName,
            bannerUri = topUpPartner.partnerLogoUrl,
            hasAdditionalOffer = topUpPartner.hasOffer,
            delay = UiText.fromResource(
                OrdersStrings.orders_top_up_partner_delay_subtitle,
                FormatArg.IntArg(deliveryEta.min),
                FormatArg.IntArg(deliveryEta.max),
            ),
            contentDescription = UiText.fromResource(
                OrdersStrings.orders_top_up_partner_with_additional_offer_accessibility,
                FormatArg.StringArg(topUpPartner.partnerName),
                FormatArg.IntArg(deliveryEta.min),
                FormatArg.IntArg(deliveryEta.max),
                FormatArg.TextResourceArg(
                    listOf(topUpPartner.dealsContentDescription()),
                ),
            ),
        )
    }

    /**
     * Gives the offer phrase when hasOffer is true and an empty string otherwise, so the
     * description resource always receives its fourth argument.
     */
    private fun TopUpPartner.dealsContentDescription(): UiText {
        return if (hasOffer) {
            UiText.fromResource(OrdersStrings.orders_top_up_partner_additional_offers_accessibility)
        } else {
            UiText.fromString(String.emptyString())
        }
    }
}
