package com.privomex.brazepromotions

import rewards3.LoadingState2 as LoadingState

/**
 * Content Description comprised of the data that is relevant to Braze card content.
 * @param id the content id.
 * @param state The loading state
 * @param title the card title
 * @param imageUri the card image uri
 * @param backgroundColour an optional color code string
 * @param position card position
 * @param deeplink to open from main card
 * @param button the call to action text if defined
 * @param buttonDestination the destination if the button is defined
 * @param promoCode the promo code if defined
 * @param modalContent the content description to display within the modal, if defined
 */

data class BrazePromoContentDescription(
    val id: String,
    val state: LoadingState,
    val title: String,
    val subtitle: String?,
    val imageUri: String?,
    val backgroundColour: String?,
    val position: Int,
    val deeplink: String,
    val deeplinkText: String?,
    val linkUrl: String?,
    val button: String?,
    val buttonDestination : String?,
    val cardCtaText : String?,
    val promoCode: String?,
    val modalContent: ModalContent?,
    val promoCardType: PromoCardType,
    val canvasName: String?
){
    /**
     * Built only when the card sets a modal title, or always for legacy voucher cards. The CTA
     * fields are filled only for non-legacy cards.
     */
    data class ModalContent(
        val cardId: String,
        val title: String,
        val subtitle: String?,
        val imageUri: String?,
        val promoCode: String?,

        val primaryCtaLink: String?,
        val primaryCtaText: String?,

        val secondaryCtaLink: String?,
        val secondaryCtaText: String?,
    )

    /**
     * The id is the exact string matched against the card_type extra. Adding an entry also needs a
     * branch in parseCardType, or it maps to PROMO_UNDEFINED.
     */
    enum class PromoCardType(val id: String)  {
        PROMO_CARD_1("PROMO-CARD-1"),
        PROMO_CARD_2("PROMO-CARD-2"),
        PROMO_CARD_3("PROMO-CARD-3"),
        PROMO_CARD_4("PROMO-CARD-4"),

        //Slim Banner
        BANNER_SLIM_INFO("SLIM-INFO"),
        BANNER_SLIM_BOLD("SLIM-BOLD"),
        BANNER_SLIM_CTA("SLIM-CTA"),
        PROMO_UNDEFINED("UNDEFINED"),
    }

}
