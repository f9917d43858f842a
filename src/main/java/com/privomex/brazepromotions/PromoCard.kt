/*
 * Models the promotional cards a screen can show. The PromoCard interface holds the fields every
 * card has: id, screen state, deeplink, position and an optional modal. Five data classes
 * implement it, each adding fields for its own layout. Because they are data classes, equals,
 * hashCode and copy cover every constructor field, so adding or removing a field changes card
 * equality.
 */
package com.privomex.brazepromotions

import rewards3.ScreenState

interface PromoCard {
    val id: String
    val state: ScreenState
    val deeplink : String
    val position : Int
    val modal : PromoModal?

    enum class BannerColour {
        Aubergine, Berry, Charcoal, Cupcake, Mozzarella, Turmeric, White, Prime, Latte, BriroTix
    }

    data class BasicCard(
        override val id: String,
        override val state: ScreenState,
        val title: String,
        val subtitle: String?,
        val imageUri: String?,
        val backgroundColour: BannerColour,
        override val deeplink : String,
        override val position : Int,
        override val modal : PromoModal?,
        val canvasName : String?
    ): PromoCard

    /**
     * Has both the shared deeplink and its own linkUrl, so one card holds two separate
     * destinations.
     */
    data class LinkCard(
        override val id: String,
        override val state: ScreenState,
        val title: String,
        val subtitle: String?,
        val imageUri: String?,
        val backgroundColour: BannerColour,
        override val deeplink : String,
        override val position : Int,
        override val modal : PromoModal?,
        val canvasName : String?,
        val linkText: String,
        val linkUrl: String

    ) : PromoCard

    /**
     * Pairs a button label with buttonDestination, apart from the card's deeplink.
     */
    data class ButtonCard(
        override val id: String,
        override val state: ScreenState,
        val title: String,
        val subtitle: String?,
        val imageUri: String?,
        val backgroundColour: BannerColour,
        override val deeplink : String,
        override val position : Int,
        override val modal : PromoModal?,
        val canvasName : String?,
        val button: String,
        val buttonDestination: String

    ) : PromoCard


    /**
     * The code is required here, while PromoModal.promoCode may be null.
     */
    data class CodeCard(
        override val id: String,
        override val state: ScreenState,
        val title: String,
        val subtitle: String?,
        val imageUri: String?,
        val backgroundColour: BannerColour,
        override val deeplink : String,
        override val position : Int,
        override val modal : PromoModal?,
        val canvasName : String?,
        val code: String
    ) : PromoCard


    /**
     * The only card with nullable CTA text and a PromoCardType.
     */
    data class SlimBanner(
        override val id: String,
        override val state: ScreenState,
        val title: String,
        val subtitle: String?,
        val imageUri: String?,
        val backgroundColour: BannerColour,
        override val deeplink : String,
        override val position : Int,
        override val modal : PromoModal?,
        val canvasName : String?,
        val cardCtaText: String?,
        val type: BrazePromoContentDescription.PromoCardType
    ) : PromoCard

    /**
     * Nothing here checks that cardId matches the id of the card holding this modal. Each CTA's
     * link and text are nullable separately, so one can be set without the other.
     */
    data class PromoModal(
        val cardId: String,
        val title : String,
        val message : String?,
        val imageUri : String?,
        val promoCode: String?,
        val primaryCtaLink : String?,
        val primaryCtaText : String?,
        val secondaryCtaLink : String?,
        val secondaryCtaText : String?
    )
}
