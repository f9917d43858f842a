/*
 * Converts a Braze Card into a BrazePromoContentDescription. The public entry point checks
 * extras["custom_card_type"]. Cards whose value is in the supported custom list take the legacy
 * path, which fixes the card type and reads its own extras keys. All other cards read "card_type",
 * "priority" and the modal extras. Both paths end in buildPromoContent, which fills the shared
 * fields from extras and calls the supplied modal mapper on the same card. Title and description
 * come from the card-content helpers, which throw for card classes that have neither.
 */
package com.privomex.brazepromotions

import com.braze.models.cards.Card
import com.privomex.brazepromotions.BrazePromoContentDescription.PromoCardType
import rewards3.LoadingState2 as LoadingState

/**
 * These values of extras["custom_card_type"] send a card to mapLegacyPromoCard, which has one
 * branch for each of the two strings.
 */
private val SUPPORTED_CUSTOM_CARD_TYPES = listOf("Promotion_Card_2", "Voucher_Card_1")

/**
 * Maps a [Card] to a [BrazePromoContentDescription]
 */
fun Card.toPromoContentDescription(): BrazePromoContentDescription = if (isLegacyPromoCard()) {
    mapLegacyPromoCard()
} else {
    // Position falls back to 0 when "priority" is absent or not an integer, so "abc" gives 0. The
    // link URL prefers extras["url"] over the card's own url.
    buildPromoContent(
        imageUrl = getCardImageUrl(),
        deeplink = url ?: "",
        deepLinkText = extras["url_subtitle"],
        linkUrl = extras["url"] ?: url,
        promoCode = extras["promo_code"],
        cardType = parseCardType(),
        position = extras["priority"]?.toIntOrNull() ?: 0,
        mapModalContent = Card::mapModalContent,
    )
}

private fun Card.buildPromoContent(
    imageUrl: String?,
    deeplink: String,
    deepLinkText: String?,
    linkUrl: String?,
    promoCode: String?,
    cardType: PromoCardType,
    position: Int,
    mapModalContent: (Card) -> BrazePromoContentDescription.ModalContent?,
): BrazePromoContentDescription {
    // imageUri tries extras["card_image_url"], then the passed imageUrl, then "", so it is never
    // null. canvasName falls back to "campaign_name".
    return BrazePromoContentDescription(
        id = id,
        state = LoadingState.Success,
        title = getCardTitle(),
        backgroundColour = extras["background_color"],
        imageUri = extras["card_image_url"] ?: imageUrl ?: "",
        subtitle = getCardDescription(),
        deeplink = deeplink,
        deeplinkText = deepLinkText,
        linkUrl = linkUrl,
        cardCtaText = extras["card_cta_text"],
        button = extras["button_text"],
        buttonDestination = extras["button_behavior"],
        promoCode = promoCode,
        position = position,
        modalContent = mapModalContent(this),
        promoCardType = cardType,
        canvasName = extras["canvas_name"] ?: extras["campaign_name"],
    )
}

/**
 * Appends extras["line_3"] to the description, with a newline only when both are non-empty. For
 * example, "Hi" and "there" give "Hi\nthere", while "" and "there" give "there".
 */
private fun Card.buildBodyText(): String {
    var subtitle = getCardDescription()

    if (getCardDescription().isNotEmpty() && !extras["line_3"].isNullOrEmpty()) {
        subtitle += "\n"
    }

    extras["line_3"]?.let {
        subtitle += it
    }
    return subtitle
}

private fun Card.isLegacyPromoCard() = SUPPORTED_CUSTOM_CARD_TYPES.contains(
    extras["custom_card_type"],
)

/**
 * Returns null when "modal_title" is absent. Otherwise the image falls back to "image_1" and the
 * message falls back to buildBodyText. The promo code and CTAs are always null.
 */
private fun Card.mapLegacyPromoCardModalContent(): BrazePromoContentDescription.ModalContent? {
    extras["modal_title"]?.let { modalTitle ->
        return BrazePromoContentDescription.ModalContent(
            cardId = id,
            title = modalTitle,
            imageUri = extras["modal_image_url"] ?: extras["image_1"],
            subtitle = extras["modal_message"] ?: buildBodyText(),
            promoCode = null,
            primaryCtaLink = null,
            primaryCtaText = null,
            secondaryCtaLink = null,
            secondaryCtaText = null,
        )
    } ?: return null
}

/**
 * Expects the caller to have checked isLegacyPromoCard, so that exactly one of the two branches
 * below assigns mappedCard before it is returned.
 */
private fun Card.mapLegacyPromoCard(): BrazePromoContentDescription {
    lateinit var mappedCard: BrazePromoContentDescription
    if (extras["custom_card_type"] == "Promotion_Card_2") {
        mappedCard = buildPromoContent(
            imageUrl = extras["card_image_url"] ?: getCardImageUrl(),
            deeplink = url ?: "",
            deepLinkText = extras["url_subtitle"] ?: extras["button_1"],
            linkUrl = extras["url"] ?: url,
            promoCode = null,
            cardType = PromoCardType.PROMO_CARD_2,
            position = extras["order"]?.toIntOrNull() ?: 0,
            mapModalContent = Card::mapLegacyPromoCardModalContent,
        )
    }
    if (extras["custom_card_type"] == "Voucher_Card_1") {
        // Voucher cards get an empty deeplink and empty link text, an image that falls back to
        // "icon_1", and "voucher_code" as promo code. They are always typed PROMO_CARD_4.
        mappedCard = buildPromoContent(
            imageUrl = extras["card_image_url"] ?: extras["icon_1"],
            deeplink = "",
            deepLinkText = "",
            linkUrl = url,
            promoCode = extras["voucher_code"],
            cardType = PromoCardType.PROMO_CARD_4,
            position = extras["order"]?.toIntOrNull() ?: 0,
            mapModalContent = Card::mapLegacyVoucherModalContent,
        )
    }
    return mappedCard
}

/**
 * Unlike the promotion modal, this always returns a modal, falling back to the card title, image
 * and body text. The promo code prefers "promo_code" over "voucher_code".
 */
private fun Card.mapLegacyVoucherModalContent(): BrazePromoContentDescription.ModalContent {
    return BrazePromoContentDescription.ModalContent(
        cardId = id,
        title = extras["modal_title"] ?: getCardTitle(),
        imageUri = extras["modal_image_url"] ?: getCardImageUrl(),
        subtitle = extras["modal_message"] ?: buildBodyText(),
        promoCode = extras["promo_code"] ?: extras["voucher_code"],
        primaryCtaLink = null,
        primaryCtaText = null,
        secondaryCtaLink = null,
        secondaryCtaText = null,
    )
}

/**
 * Returns null without "modal_title". Literal backslash-n sequences in "modal_message" become the
 * platform line separator, and the primary CTA link is the card url.
 */
private fun Card.mapModalContent(): BrazePromoContentDescription.ModalContent? {
    extras["modal_title"]?.let { modalTitle ->
        return BrazePromoContentDescription.ModalContent(
            cardId = id,
            title = modalTitle,
            imageUri = extras["modal_image_url"],
            promoCode = extras["promo_code"],
            subtitle = extras["modal_message"]?.replace("\\n", System.lineSeparator()),
            primaryCtaLink = url,
            primaryCtaText = extras["modal_primary_cta_text"],
            secondaryCtaLink = extras["modal_secondary_cta_url_android"],
            secondaryCtaText = extras["modal_secondary_cta_text"],
        )
    } ?: return null
}

/**
 * Matches "card_type" against each enum id, so "SLIM-CTA" gives BANNER_SLIM_CTA. A missing or
 * unknown value gives PROMO_UNDEFINED.
 */
private fun Card.parseCardType(): BrazePromoContentDescription.PromoCardType {
    val type = extras["card_type"]
    return when (type) {
        BrazePromoContentDescription.PromoCardType.PROMO_CARD_1.id -> BrazePromoContentDescription.PromoCardType.PROMO_CARD_1
        BrazePromoContentDescription.PromoCardType.PROMO_CARD_2.id -> BrazePromoContentDescription.PromoCardType.PROMO_CARD_2
        BrazePromoContentDescription.PromoCardType.PROMO_CARD_3.id -> BrazePromoContentDescription.PromoCardType.PROMO_CARD_3
        BrazePromoContentDescription.PromoCardType.PROMO_CARD_4.id -> BrazePromoContentDescription.PromoCardType.PROMO_CARD_4
        BrazePromoContentDescription.PromoCardType.BANNER_SLIM_INFO.id -> BrazePromoContentDescription.PromoCardType.BANNER_SLIM_INFO
        BrazePromoContentDescription.PromoCardType.BANNER_SLIM_BOLD.id -> BrazePromoContentDescription.PromoCardType.BANNER_SLIM_BOLD
        BrazePromoContentDescription.PromoCardType.BANNER_SLIM_CTA.id -> BrazePromoContentDescription.PromoCardType.BANNER_SLIM_CTA
        else -> BrazePromoContentDescription.PromoCardType.PROMO_UNDEFINED
    }
}
