/*
 * Chooses the free-item offer progress bar to show for a basket, or none at all. invoke gives up
 * when the basket's free item was declined, when the feature is off, or when there is no free-item
 * notification. Otherwise it tries three states in order: completed when the basket prompts hold
 * an item discount for the notification's offerId, completed and redeemed when the basket has a
 * FREE_ITEM category offer, and in progress when the prompts hold a FREE_ITEM offer. The
 * in-progress wording depends on the reward items, and the start icon depends on whether the
 * notification's benefits report hasPartnerBriteNex.
 */
package com.renvalio.menu.model.mapper

import app.basket4.Basket
import app.basket4.BasketFreeItemOffer
import com.renvalio.menu.network.model.OfferNotification
import currency.ApiCurrency
import currency.CurrencyFormatter
import discount.DiscountType
import app.basket.display.InProgressStateCopy
import app.basket.display.OfferIcon
import app.basket.display.OfferItem
import app.basket.display.ProgressBarState
import app.basket.display.ProgressBarType
import app.domain.CategoryItem
import app.features.FreeItemOffersProgressBarFeature
import app.menu.OfferNotifications
import offers.hasPartnerBriteNex
import app.linkify.FormatArg
import app.linkify.UiText
import app.menu.freeitem.FreeItemDeclineChecker

internal class MapFreeItemOfferProgressBarState(
    private val menuFreeItemOfferProgressBarFeature: FreeItemOffersProgressBarFeature,
    private val moneyFormatter: CurrencyFormatter,
    private val wasFreeItemDeclinedForLastBasket: FreeItemDeclineChecker,
) {
    suspend operator fun invoke(
        offerNotifications: OfferNotifications,
        basket: Basket,
        freeItemRewards: List<CategoryItem>,
    ): ProgressBarState? {
        // The decline check runs before everything else, so a declined basket hides the bar even
        // when an offer has been applied or redeemed.
        if (wasFreeItemDeclinedForLastBasket.isDeclined(basket.basketId)) return null
        if (!menuFreeItemOfferProgressBarFeature.isFeatureEnabledSafe()) return null

        val freeItemOffer = findFreeItemNotification(offerNotifications) ?: return null

        // The first non-null state wins, so an applied item discount takes precedence over a
        // redeemed category offer, and that takes precedence over progress; if all three are null,
        // no bar is shown.
        return offerStateForNotification(freeItemOffer, basket)
            ?: redeemedFreeItemState(basket)
            ?: pendingFreeItemState(freeItemOffer, basket, freeItemRewards)
    }

    private fun offerStateForNotification(
        offerNotification: OfferNotification,
        basket: Basket,
    ): ProgressBarState.Completed? {
        // Only a prompt item discount carrying the same offerId as the notification counts; a
        // missing prompts object is treated as an empty list.
        val matchedOffer =
            basket.norsaRix.prompts?.itemDiscountDetails.orEmpty()
                .firstOrNull { it.offerId == offerNotification.offerId }
                ?: return null

        val hasPartnerBriteNex = offerNotification.benefits.hasPartnerBriteNex()
        val isOfferRedeemed = false

        // This completed state carries analytics with isOfferApplied set to true but no minimum
        // order or offer value.
        return buildRedeemedOfferState(
            isOfferRedeemed = isOfferRedeemed,
            analyticsMetaData = OfferItem.Offer(
                offerId = matchedOffer.offerId,
                minOrderValue = null,
                offerValue = null,
                isExclusive = hasPartnerBriteNex,
                isOfferApplied = true,
                offerType = DiscountType.FREE_ITEM,
            ),
            offerId = matchedOffer.offerId,
        )
    }

    private fun redeemedFreeItemState(basket: Basket): ProgressBarState.Completed? {
        // Free-item category offers are recognised by comparing discountType with the FREE_ITEM
        // title string; the resulting state carries no analytics metadata.
        val redeemedFreeItemOffer = basket.norsaRix.categoryOffers.firstOrNull { offerType ->
            offerType.discountType == DiscountType.FREE_ITEM.title
        }

        return redeemedFreeItemOffer?.let { buildRedeemedOfferState(isOfferRedeemed = true, offerId = it.offerId) }
    }

    private fun pendingFreeItemState(
        offerNotification: OfferNotification,
        basket: Basket,
        freeItemRewards: List<CategoryItem>,
    ): ProgressBarState.InProgress? {
        // Without a FREE_ITEM prompt offer there is nothing to measure progress against, so invoke
        // ends up returning null.
        val removalOffer = basket.norsaRix.prompts?.offers.orEmpty()
            .firstOrNull { it.offerType == DiscountType.FREE_ITEM.title }
            ?: return null

        // The currency parameter is nullable, so whatever ApiCurrency.fromCode returns for the
        // basket's code is passed on to the formatter unchecked.
        return progressBarState(
            offerNotification,
            removalOffer,
            freeItemRewards,
            ApiCurrency.fromCode(basket.currency),
        )
    }

    private fun progressBarState(
        offerNotification: OfferNotification,
        basketFreeItemOffer: BasketFreeItemOffer,
        freeItemRewards: List<CategoryItem>,
        currency: ApiCurrency?,
    ): ProgressBarState.InProgress {
        val hasPartnerBriteNex = offerNotification.benefits.hasPartnerBriteNex()

        // Progress is derived from the offer's minimum order value and the basket's current value;
        // the same current value, formatted without the flag passed as false, also fills the
        // message and the dynamic copy.
        val progress =
            calculateRemainingFraction(
                qualifyingValue = basketFreeItemOffer.minOrderValue,
                toSpendValue = basketFreeItemOffer.currentValue,
            )

        val amountSpendAsString = moneyFormatter.formatCurrency(basketFreeItemOffer.currentValue, false, currency)

        val dynamicCopy = rewardSummary(freeItemRewards, amountSpendAsString)

        return ProgressBarState.InProgress(
            progressBarType =
                ProgressBarType.OfferProgress(
                    offerType = ProgressBarType.OfferProgress.OfferType.FREE_ITEM,
                    offerId = basketFreeItemOffer.offerId,
                    isOfferRedeemed = false,
                ),
            description =
                UiText.fromResource(
                    resources.R.string.free_item_offer_progress_generic_message,
                    FormatArg.StringArg(amountSpendAsString),
                ),
            progress = progress,
            startIcon = offerIcon(hasPartnerBriteNex),
            endIcon = OfferIcon.DrawableIcon(drawables.R.drawable.ic_pie_alert_info_info_circle),
            analyticsMetadata =
                OfferItem.Offer(
                    offerId = basketFreeItemOffer.offerId,
                    minOrderValue = basketFreeItemOffer.minOrderValue,
                    offerValue = basketFreeItemOffer.discountValue,
                    isExclusive = hasPartnerBriteNex,
                    isOfferApplied = false,
                    offerType = DiscountType.FREE_ITEM,
                ),
            dynamicCopy = dynamicCopy,
        )
    }

    /**
     * With exactly one reward the copy names the item and its category (ITEM). With several
     * rewards whose non-null categories reduce to one, for example three drinks, it names that
     * category (CATEGORY). Rewards without a category are ignored in that count, so one drink plus
     * one uncategorised item still yields CATEGORY. An empty list or mixed categories fall through
     * to GENERIC.
     */
    private fun rewardSummary(
        categoryItems: List<CategoryItem>,
        amountSpentAsString: String,
    ): InProgressStateCopy {
        val count = categoryItems.size
        val distinctCategories = categoryItems.mapNotNull { it.category }.distinct()

        return when {
            count == 1 -> {
                val item = categoryItems.single()
                InProgressStateCopy(
                    amount = amountSpentAsString,
                    itemName = item.itemName,
                    categoryName = item.category?.name, // Category name
                    type = InProgressStateCopy.InProgressType.ITEM,
                )
            }

            count > 1 && distinctCategories.size == 1 -> {
                InProgressStateCopy(
                    amount = amountSpentAsString,
                    itemName = null,
                    categoryName = distinctCategories.single().name,
                    type = InProgressStateCopy.InProgressType.CATEGORY,
                )
            }

            else -> {
                InProgressStateCopy(
                    amount = amountSpentAsString,
                    itemName = null,
                    categoryName = null,
                    type = InProgressStateCopy.InProgressType.GENERIC,
                )
            }
        }
    }

    /**
     * If several free-item notifications exist, only the first in list order is used.
     */
    private fun findFreeItemNotification(offerNotifications: OfferNotifications): OfferNotification? =
        offerNotifications.offerNotifications.firstOrNull { notification ->
            notification.offerType == DiscountType.FREE_ITEM.title
        }

    /**
     * Completed states show an empty description; analytics metadata is optional and defaults to
     * none.
     */
    private fun buildRedeemedOfferState(
        isOfferRedeemed: Boolean,
        analyticsMetaData: OfferItem? = null,
        offerId: String,
    ): ProgressBarState.Completed =
        ProgressBarState.Completed(
            progressBarType =
                ProgressBarType.OfferProgress(
                    offerType = ProgressBarType.OfferProgress.OfferType.FREE_ITEM,
                    offerId = offerId,
                    isOfferRedeemed = isOfferRedeemed,
                ),
            description = UiText.fromText(""),
            analyticsMetadata = analyticsMetaData,
        )

    /**
     * Offers whose benefits report hasPartnerBriteNex get the exclusive icon; all others get the
     * gift drawable.
     */
    private fun offerIcon(isExclusiveOffer: Boolean): OfferIcon =
        when {
            isExclusiveOffer -> OfferIcon.ExclusiveIcon
            else -> OfferIcon.DrawableIcon(resources.R.drawable.ic_free_item_gift_mini)
        }
}
