/*
 * Builds the basket tray display model from a basket snapshot and its sync state. map turns the
 * pair into a DomainBasketTray and derives the completion status, message, totals, title and
 * group-order flags from it. It hands progress bars, free-item rewards and the top-up banner to
 * injected mappers. One BasketSyncState is shared across calls. The delivery-available flag reads
 * the value cached by the previous call, and map refreshes that cache only after the read, so
 * results depend on the order of successive calls.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.CompletionStatus
import app.basket.display.DisplayBasketTray
import app.basket.display.ProgressBarType
import app.basket.events.CourierBannerEvent
import app.basket.events.SyncState
import app.basket.events.isTrackableEvent
import app.basket4.Basket
import app.basket4.ParticipantRole
import app.basket4.getRole
import app.config2.CountryCode
import app.domain.DomainBasketTray
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.FulfilmentMethod
import app.domain.OrderFlow
import app.features.ShowTotalInBasketCtaFeature
import app.linkify.FormatArg
import app.linkify.UiText
import app.menu.DeliveryFees
import app.menu.OfferNotifications
import app.purchase.PurchaseState
import app.resources4.StringResources2
import businesstype.BusinessType
import com.renvalio.menu.domain.GetOfferRewardItems
import com.renvalio.menu.network.model.OfferNotification
import currency.ApiCurrency
import currency.CurrencyFormatter
import discount.DiscountType
import menu.domain.mapper.BasketTrayMapper

class DisplayBasketTrayMapper internal constructor(
    private val moneyFormatter: CurrencyFormatter,
    private val domainBasketTrayMapper: BasketTrayMapper,
    private val menuBasketCtaShowTotalFeature: ShowTotalInBasketCtaFeature,
    private val displayTopUpOverlayMapper: TopUpBannerMapper,
    private val progressBarMapper: ProgressBarMapper,
    private val countryCode: CountryCode,
    private val getFreeItemRewardUseCase: GetOfferRewardItems,
    private val progressBarUiModelFactory: BasketProgressBarMapper,
) {
    /**
     * Holds state between map calls, so one mapper instance can give different results for the
     * same input depending on earlier calls.
     */
    private val basketSyncState = BasketSyncState()

    private fun getRequiresMealItemText() = UiText.fromResource(StringResources2.basket_requires_meal_item)

    private fun getSpendMoreMessage(moneyFormatter: CurrencyFormatter, valueOutstanding: Double, currency: ApiCurrency?) = UiText.fromResource(
            StringResources2.basket_mov_spend_more_for_delivery,
            FormatArg.StringArg(moneyFormatter.formatCurrency(valueOutstanding, false, currency)),
        )

    /**
     * Uses the total only when the status is COMPLETE and the show-total feature is on; in every
     * other case it uses the subtotal.
     */
    private fun formatDisplayTotal(domainBasketTray: DomainBasketTray, uiStatus: CompletionStatus, currency: ApiCurrency?): String = if (uiStatus == CompletionStatus.COMPLETE &&
        menuBasketCtaShowTotalFeature.isFeatureEnabled()
    ) {
        moneyFormatter.formatCurrency(domainBasketTray.totalAmount, false, currency)
    } else {
        moneyFormatter.formatCurrency(domainBasketTray.subtotalAmount, false, currency)
    }

    private fun formatBasketTotal(
        basket: Basket?,
        domainBasketTray: DomainBasketTray,
        uiStatus: CompletionStatus,
        currency: ApiCurrency?,
    ): String {
        // Takes the discountApplied of the first restaurant offer that is a percent discount with
        // a minimum spend. With no basket or no such offer it adds 0.0, and the result then equals
        // formatDisplayTotal's. Example: a subtotal of 18.0 with a discount of 2.0 formats as
        // 20.0.
        val basketDiscount = basket?.norsaRix?.restaurantOffers?.firstOrNull {
            it.offerType == DiscountType.PERCENT.title && it.hasMinimumSpendValue == true
        }?.discountApplied ?: 0.0

        return if (uiStatus == CompletionStatus.COMPLETE && menuBasketCtaShowTotalFeature.isFeatureEnabled()) {
            moneyFormatter.formatCurrency((domainBasketTray.totalAmount + basketDiscount), false, currency)
        } else {
            moneyFormatter.formatCurrency((domainBasketTray.subtotalAmount + basketDiscount), false, currency)
        }
    }

    /**
     * Branches are checked in order and the first match wins. Zero outstanding with no meal
     * requirement gives COMPLETE. A positive outstanding amount gives the spend-more message even
     * when a meal item is also required. A meal requirement alone gives its own message. A
     * negative outstanding amount with no meal requirement matches no branch and stays INCOMPLETE
     * with empty text.
     */
    private fun resolveStatus(domainBasketTray: DomainBasketTray, currency: ApiCurrency?): Pair<CompletionStatus, UiText> {
        var status = CompletionStatus.INCOMPLETE
        var text: UiText = UiText.fromString("")

        when {
            isBasketEmpty(domainBasketTray) -> {
                status = CompletionStatus.COMPLETE
                text = UiText.fromResource(StringResources2.basket_tray_complete_status)
            }

            hasOutstandingValue(domainBasketTray) -> {
                text = getSpendMoreMessage(moneyFormatter, domainBasketTray.outstandingAmount, currency)
            }

            domainBasketTray.requiresMealItem -> text = getRequiresMealItemText()
        }

        return status to text
    }

    /**
     * Returns the first notification whose offer type equals the free-item title, or null when
     * none match.
     */
    private fun findFreeItemNotification(offerNotifications: OfferNotifications): OfferNotification? = offerNotifications.offerNotifications.firstOrNull {
        (it.offerType == DiscountType.FREE_ITEM.title)
    }

    /**
     * True only when all of these hold: the sync has completed, the order is delivery with a
     * non-zero minimum order value, nothing is outstanding now, and the previous call cached true.
     * A cached true means an earlier snapshot had an outstanding amount or no basket. A null
     * cache, as on the first call, gives false.
     */
    private fun isBasketSyncEligible(
        serviceType: String?,
        deliveryFees: DeliveryFees?,
        domainBasketTray: DomainBasketTray,
        basketSync: SyncState,
    ): Boolean = basketSync is SyncState.SyncComplete &&
        isDeliveryFeeApplicable(serviceType, deliveryFees) &&
        !hasOutstandingValue(domainBasketTray) &&
        basketSyncState.cachedValue == true

    /**
     * Lowercases the service type before comparing it with the delivery raw value; a null service
     * type or null fees give false.
     */
    private fun isDeliveryFeeApplicable(
        serviceType: String?,
        deliveryFees: DeliveryFees?,
    ): Boolean = serviceType?.lowercase() == FulfilmentMethod.DELIVERY.rawValue &&
        deliveryFees != null &&
        deliveryFees.minimumOrderValue != 0

    private fun isBasketEmpty(domainBasketTray: DomainBasketTray): Boolean = domainBasketTray.outstandingAmount == 0.0 && !domainBasketTray.requiresMealItem

    private fun hasOutstandingValue(domainBasketTray: DomainBasketTray): Boolean = domainBasketTray.outstandingAmount > 0.0

    suspend fun map(
        basketAndState: Pair<Basket?, SyncState>,
        deliveryFees: DeliveryFees?,
        offerNotifications: OfferNotifications?,
        storeFrontType: BusinessType?,
        domainOrderFlow: OrderFlow,
        isBasketActive: Boolean?,
        alternativeDeliveryStatus: CourierBannerEvent?,
        onProgressBarEndIconClick: ((ProgressBarType) -> Unit)?,
        domainItems: DomainItems?,
        domainMenu: DomainMenu?,
        canShowProgressBarAnimation: Boolean,
        strikeThroughAnimationShowing: Boolean,
        purchase: PurchaseState,
    ): DisplayBasketTray {
        val (basket, basketSync) = basketAndState

        val domainBasketTray = domainBasketTrayMapper.map(basketAndState, purchase)

        val currency = ApiCurrency.fromCode(basket?.currency)
        val (uiStatus, statusMessage) = resolveStatus(domainBasketTray, currency)

        // Free-item rewards are looked up only when a free-item notification exists and the
        // basket, items and menu are all present. Every other case yields an empty list, which is
        // still passed to the progress bar mapper.
        val categoryItems = offerNotifications?.let { findFreeItemNotification(it) }?.let {
            if (basket != null && domainItems != null && domainMenu != null) {
                getFreeItemRewardUseCase.mapFreeItemRewards(it, domainItems, domainMenu)
            } else {
                emptyList()
            }
        } ?: emptyList()

        val isLoading = domainBasketTray.isLoading
        val numberOfItems = domainBasketTray.numberOfItems
        val amount = formatDisplayTotal(domainBasketTray, uiStatus, currency)
        val amountPreDiscount = formatBasketTotal(basket, domainBasketTray, uiStatus, currency)
        val role = basket?.groupSummary?.getRole()
        // Only the group-order initiator gets the your-items label; other participants, and
        // baskets without a group summary, get the complete-status text.
        val title = if (role == ParticipantRole.INITIATOR) {
            UiText.fromResource(StringResources2.basket_tray_your_items_button_label)
        } else {
            UiText.fromResource(StringResources2.basket_tray_complete_status)
        }
        // Must run before updateCachedValue below, because it reads the value cached by the
        // previous call.
        val showDeliveryIsAvailable = isBasketSyncEligible(basket?.serviceType, deliveryFees, domainBasketTray, basketSync)
        val isGroupOrder = basket?.groupSummary != null
        // Example: a group basket with 0 items shows the button; a group basket with 1 item, or
        // any non-group basket, does not.
        val showGroupOrderButton = isGroupOrder && numberOfItems == 0
        val progressBarState =
            progressBarMapper.mapProgressBars(
                basket = basket,
                offerNotifications = offerNotifications,
                storeFrontType = storeFrontType,
                isBasketActive = isBasketActive,
                onEndIconClick = onProgressBarEndIconClick,
                freeItemRewards = categoryItems,
            )
        val progressBarUiModel = progressBarUiModelFactory.buildProgressBarState(
            state = progressBarState,
            basketSync = basketSync,
            canShowProgressBarAnimation = canShowProgressBarAnimation,
            strikeThroughAnimationShowing = strikeThroughAnimationShowing,
        )
        val displayTopUpOverlay = displayTopUpOverlayMapper.toTopUpBanner(domainOrderFlow, domainBasketTray)
        // A null courier event, or one that is not trackable, gives false.
        val isDroneDelivery = alternativeDeliveryStatus != null && alternativeDeliveryStatus.isTrackableEvent()
        val showPriceInTheNextLine = countryCode == CountryCode.BG

        // Updated only after every read of the cache, so the next call sees this snapshot's
        // outcome.
        basketSyncState.updateCachedValue(basketSync, domainBasketTray, basket)

        return DisplayBasketTray(
            isLoading = isLoading,
            numberOfItems = numberOfItems,
            amount = amount,
            amountPreDiscount = amountPreDiscount,
            title = title,
            statusMessage = statusMessage,
            uiStatus = uiStatus,
            showDeliveryIsAvailable = showDeliveryIsAvailable,
            showGroupOrderButton = showGroupOrderButton,
            isGroupOrder = isGroupOrder,
            displayTopUpOverlay = displayTopUpOverlay,
            isDroneDelivery = isDroneDelivery,
            showPriceInTheNextLine = showPriceInTheNextLine,
            progressBarUiModel = progressBarUiModel,
        )
    }

    /**
     * Remembers between map calls whether an outstanding amount or a missing basket was seen.
     * While the value is still null, any sync state sets it.
     */
    inner class BasketSyncState {
        var cachedValue: Boolean? = null
            private set

        // Once a value is cached, it is only refreshed after a completed sync
        fun updateCachedValue(basketSync: SyncState, domainBasketTray: DomainBasketTray, basket: Basket?) {
            if (cachedValue != null && basketSync !is SyncState.SyncComplete) return
            // Example: an outstanding amount of 5.0 stores true, and a later completed sync with
            // 0.0 outstanding and a non-null basket stores false.
            cachedValue = hasOutstandingValue(domainBasketTray) || basket == null
        }
    }
}
