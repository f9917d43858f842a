/*
 * Turns a basket's percentage-discount offer into a progress bar state for the menu, or null when
 * there is nothing to show. The first percent restaurant offer that has a minimum spend decides
 * the path. If it already has a positive discount applied, a Completed state reports the amount
 * saved. Otherwise the first percent offer among the basket prompts gives an InProgress state
 * built from the spend so far. Both paths use the exclusive icon when the restaurant offer's
 * benefits include the partner marker, and both attach matching analytics metadata.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.OfferIcon
import app.basket.display.OfferItem
import app.basket.display.ProgressBarState
import app.basket.display.ProgressBarType
import app.basket4.Basket
import app.basket4.BasketFreeItemOffer
import app.basket4.RestaurantOffer
import app.features.MenuOffersProgressBarFeature
import app.linkify.FormatArg
import app.linkify.UiText
import app.resources4.StringResources2
import app.text3.formatDouble
import currency.ApiCurrency
import currency.CurrencyFormatter
import discount.DiscountType
import drawables.PieIconIds
import offers.hasPartnerBriteNex

/**
 * Maps percentage discount offer to ProgressBarState.
 * Handles both applied offers (completed) and not-yet-applied offers (in progress).
 */
internal class MapPercentDiscountOfferProgressBarState(
    private val menuOffersProgressBarFeature: MenuOffersProgressBarFeature,
    private val moneyFormatter: CurrencyFormatter
) {

    /**
     * Maps percentage discount offer to ProgressBarState if applicable.
     */
    suspend operator fun invoke(basket: Basket): ProgressBarState? {
        // When the feature flag is off, no progress bar is produced, whatever the basket holds.
        if (!menuOffersProgressBarFeature.isFeatureEnabledSafe()) {
            return null
        }

        // Without a qualifying restaurant offer neither state is built, even if the prompts hold a
        // percent offer.
        val restaurantOffer = findFirstRestaurantOffer(basket) ?: return null

        // A discount above 0.0 counts as the offer being applied; zero or a negative value falls
        // through to the prompts path.
        return if (hasPositiveDiscount(restaurantOffer)) {
            buildRestaurantOfferState(restaurantOffer, ApiCurrency.fromCode(basket.currency))
        } else {
            buildBasketOfferState(
                basket,
                restaurantOffer.benefits.hasPartnerBriteNex()
            )
        }
    }

    private fun findFirstRestaurantOffer(basket: Basket): RestaurantOffer? = basket
        .norsaRix
        .restaurantOffers
        .firstOrNull { restaurantOffer ->
            restaurantOffer.offerType == DiscountType.PERCENT.title &&
                    restaurantOffer.hasMinimumSpendValue == true
        }

    private fun hasPositiveDiscount(restaurantOffer: RestaurantOffer): Boolean =
        restaurantOffer.discountApplied > 0.0

    /**
     * The saved amount is formatted in the basket currency, and that currency is passed on even
     * when it resolved to null. Here minOrderValue is left null in the metadata, unlike the
     * in-progress path, and isOfferRedeemed is true.
     */
    private fun buildRestaurantOfferState(
        restaurantOffer: RestaurantOffer,
        currency: ApiCurrency?
    ): ProgressBarState.Completed {
        val isPartnerOfferExclusive = restaurantOffer.benefits.hasPartnerBriteNex()

        val progressBarType = ProgressBarType.OfferProgress(
            offerType = ProgressBarType.OfferProgress.OfferType.PERCENT,
            offerId = restaurantOffer.offerId,
            isOfferRedeemed = true
        )

        val offerValue = UiText.fromResource(
            StringResources2.offer_you_saved_message,
            FormatArg.StringArg(
                moneyFormatter.formatCurrency(restaurantOffer.discountApplied, false, currency)
            )
        )

        val startIcon = createBenefitsIcon(
            isExclusiveOffer = isPartnerOfferExclusive
        )
        val analyticsMetadata = OfferItem.Offer(
            offerId = restaurantOffer.offerId,
            minOrderValue = null,
            offerValue = restaurantOffer.discountValue,
            isExclusive = isPartnerOfferExclusive,
            isOfferApplied = true,
            offerType = DiscountType.PERCENT
        )

        return ProgressBarState.Completed(
            progressBarType = progressBarType,
            description = offerValue,
            startIcon = startIcon,
            analyticsMetadata = analyticsMetadata
        )
    }

    private fun buildBasketOfferState(
        basket: Basket,
        isExclusiveOffer: Boolean
    ): ProgressBarState.InProgress? {
        // Only the first percent offer in the prompts is considered. A null prompts object, a null
        // offers list or no match each return null.
        val basketOffer = basket
            .norsaRix
            .prompts
            ?.offers
            ?.firstOrNull { offer ->
                offer.offerType == DiscountType.PERCENT.title
            } ?: return null

        // A minimum order value of zero or less produces no bar.
        return if (basketOffer.minOrderValue > 0) {
            buildOfferInProgressState(
                offer = basketOffer,
                isExclusiveOffer = isExclusiveOffer,
                currency = ApiCurrency.fromCode(basket.currency)
            )
        } else {
            null
        }
    }

    private fun buildOfferInProgressState(
        offer: BasketFreeItemOffer,
        isExclusiveOffer: Boolean,
        currency: ApiCurrency?
    ): ProgressBarState.InProgress {
        // Progress comes from calculateRemainingFraction, with the minimum order value as the
        // qualifying amount and the amount spent as the spend value.
        val progress = calculateRemainingFraction(
            qualifyingValue = offer.minOrderValue,
            toSpendValue = offer.amountSpent
        )

        val progressBarType = ProgressBarType.OfferProgress(
            offerType = ProgressBarType.OfferProgress.OfferType.PERCENT,
            offerId = offer.offerId,
            isOfferRedeemed = false
        )

        // The message takes two arguments in this order: the amount spent, formatted in the basket
        // currency, then the discount value passed through formatDouble.
        val description = UiText.fromResource(
            StringResources2.offer_in_progress_message,
            FormatArg.StringArg(
                moneyFormatter.formatCurrency(offer.amountSpent, false, currency)
            ),
            FormatArg.StringArg(offer.discountValue.formatDouble())
        )

        val analyticsMetadata = OfferItem.Offer(
            offerId = offer.offerId,
            minOrderValue = offer.minOrderValue,
            offerValue = offer.discountValue,
            isExclusive = isExclusiveOffer,
            isOfferApplied = false,
            offerType = DiscountType.PERCENT
        )

        return ProgressBarState.InProgress(
            progressBarType = progressBarType,
            description = description,
            progress = progress,
            startIcon = createBenefitsIcon(
                isExclusiveOffer = isExclusiveOffer
            ),
            analyticsMetadata = analyticsMetadata
        )
    }

    /**
     * Exclusive offers get the dedicated exclusive icon, and all other offers get the filled pie
     * benefits drawable.
     */
    private fun createBenefitsIcon(
        isExclusiveOffer: Boolean
    ): OfferIcon {
        return if (isExclusiveOffer) {
            OfferIcon.ExclusiveIcon
        } else {
            OfferIcon.DrawableIcon(PieIconIds.ic_pie_benefits_offer_filled)
        }
    }
}
