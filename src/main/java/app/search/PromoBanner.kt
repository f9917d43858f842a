/*
 * Models a promo banner as one immutable data class whose fields are mostly single-value wrapper
 * types, so a title string cannot be passed where an image URI or deeplink is expected. Optional
 * fields default to null or to none(), so only id and position must be supplied. The nested
 * DisplayModal holds the extra fields for a modal shown from the banner.
 */
package app.search

import app.placement.BannerPosition
import fp.none
import functional.types.Option2 as Option

/**
 * Data model for a promo banner
 */
data class PromoBanner(
    val id: Id,
    val title: Title? = null,
    val subtitle: Option<PromoBannerSubtitle> = none(),
    val imageUri: Option<ImageUri> = none(),
    val backgroundColour: BackgroundColour? = null,
    val deeplink: DeepLink? = null,
    val position: Position,
    val modal: Option<DisplayModal> = none(),
    /**
     * Name of Canvas banner.
     */
    val canvasName: Option<CanvasName> = none(),
    val cardCtaText: Option<CardCtaText> = none(),
    val type: BannerType? = BannerType.PROMO_UNDEFINED,
) {

    /**
     * Each constant carries a string id separate from its Kotlin name. For example,
     * BANNER_SLIM_INFO maps to "SLIM-INFO" with a hyphen, while TALL_AND_WIDE keeps its
     * underscores, so a lookup by id cannot rely on the constant name.
     */
    enum class BannerType(
        val id: String,
    ) {
        BANNER_SLIM_INFO(id = "SLIM-INFO"),
        BANNER_SLIM_BOLD(id = "SLIM-BOLD"),
        BANNER_SLIM_CTA(id = "SLIM-CTA"),
        PASTEL(id = "PASTEL"),
        TALL_AND_WIDE(id = "TALL_AND_WIDE"),
        PROMO_UNDEFINED(id = "UNDEFINED")
    }

    data class CardCtaText(
        val value: String,
    )

    data class CanvasName(
        val value: String,
    )

    data class DeepLink(
        val value: String,
    )

    /**
     * Additional parameters for modal apart from banner parameters
     */
    data class DisplayModal(
        val cardId: Id,
        val bannerType: BannerType,
        val position: BannerPosition,
        val title: Title? = null,
        val message: Option<PromoBannerSubtitle> = none(),
        val imageUri: Option<ImageUri> = none(),
        val promoCode: Option<PromoCodeValue> = none(),
        val link: Option<DeepLink> = none(),
        val linkText: Option<LinkText> = none(),
        val secondaryLink: Option<DeepLink> = none(),
        val secondaryLinkText: Option<SecondaryLinkText> = none(),
    )

    data class Title(
        val value: String,
    )

    data class PromoBannerSubtitle(
        val value: String,
    )

    data class ImageUri(
        val value: String,
    )

    data class LinkText(
        val value: String,
    )

    data class SecondaryLinkText(
        val value: String,
    )

    data class Id(
        val value: String,
    )

    /**
     * Value classes avoid a wrapper object where they are used directly. They are boxed inside
     * Option or as a nullable type, as PromoCodeValue is in DisplayModal.
     */
    @JvmInline
    value class PromoCodeValue(
        val value: String,
    )

    @JvmInline
    value class Position(
        val value: Int,
    )

    enum class BackgroundColour {
        Aubergine,
        Berry,
        Charcoal,
        Cupcake,
        Mozzarella,
        Turmeric,
        White,
        Latte,
        Prime,
        BriroTix,
        Orange
    }

    enum class ApiError(val value: String) {
        API_ERROR("api_error")
    }

    @JvmInline
    value class Count(val value: Int)
}
