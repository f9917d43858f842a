package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.basket.display.DisplayBasket
import app.basket.display.DisplayMenu
import app.basket.display.ProgressBarState
import app.basket.events.CustomizationAnalyticsInfo
import app.basket4.Basket
import app.branded.BrandedExperienceTracking
import app.context.ApiContextData
import app.context.ComponentContextData
import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.context.ProductContextData
import app.domain.BasketItem
import app.domain.BrandedCampaign
import app.domain.DomainMenu
import app.menu.MenuOverride
import app.menu.OfferNotifications
import app.menu.mapping.BasketContextDataMapper
import app.menu.mapping.BasketPreferenceMapper
import app.menu.mapping.MenuContextDataMapper
import app.menu.mapping.OfferMapper
import app.branotix.BranoTixImpressionEvent
import app.branotix.BranoTixSelectEvent
import app.snowplow2.BasketAddEventData
import app.snowplow2.BasketRemoveEventData
import app.snowplow2.BasketSubstitutionBannerEventData
import app.snowplow2.BasketSubstitutionFormEventData
import app.snowplow2.SnowplowBasketUpdateEventData
import app.tracking.api.ApiName
import app.tracking.menu.ItemAction
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import tracking.AnalyticsEventTracker
import tracking.DiscoveryTracker
import tracking.ProductEventTracker

/**
 * Screen state for the menu plus the analytics it sends. Most tracking methods read the LiveData
 * values at the moment they are called, so an event fired before the menu data arrives is either
 * dropped or, where `!!` is used, throws.
 */
class MenuViewModel(
    private val brandedExperienceTracking: BrandedExperienceTracking,
    private val discoveryComponentTracker: DiscoveryTracker,
    private val partnerContextDataMapper: MenuContextDataMapper,
    private val basketContextDataMapper: BasketContextDataMapper,
    private val mapOfferContextData: OfferMapper,
    private val offersEventTracker: ProductEventTracker,
    private val valneRaTracker: AnalyticsEventTracker,
    private val formFieldContextDataMapper: BasketPreferenceMapper,
    private val auctionId: String?,
    private val fromMidRollPartnerBanner: Boolean,
    private val domainMenuData: LiveData<DomainMenu?>,
    private val menuOverrideData: MutableLiveData<MenuOverride?>,
    private val displayMenuData: LiveData<DisplayMenu?>,
    private val brandedCampaignData: StateFlow<BrandedCampaign>
) : ViewModel() {

    /**
     * Last progress bar state that was tracked. It is used to drop repeated emissions of the same
     * state, and only a state that was actually logged replaces it.
     */
    private var lastOfferForTracking: ProgressBarState? = null

    private val basketData = MediatorLiveData<Basket?>()
    private val offerNotificationsData = MediatorLiveData<OfferNotifications?>()

    /**
     * A null state, or a state without analytics data, sends nothing and leaves the last tracked
     * state unchanged. A change from InProgress to Completed with equal data is still tracked,
     * because the class differs.
     */
    private fun trackOfferProgressBarState(progressBarState: ProgressBarState?) {
        if (progressBarState != null) {
            progressBarState.analyticsData?.let { analyticsData ->
                // Skip when the same kind of state with the same data was already tracked
                if (lastOfferForTracking?.javaClass == progressBarState.javaClass &&
                    lastOfferForTracking?.analyticsData == analyticsData
                ) {
                    return
                }
                logOfferProgressBarSnowplowEvent(analyticsData) {
                    when (progressBarState) {
                        is ProgressBarState.InProgress -> offersEventTracker.trackProgressBarInProgress(it)
                        is ProgressBarState.Completed -> offersEventTracker.trackProgressBarCompleted(it)
                    }
                }
                // This is updated only after logging, so the next identical state is skipped.
                lastOfferForTracking = progressBarState
            }
        }
    }

    /**
     * Restaurant offers count only when their amount is above zero. Category offers are all
     * tracked. Nothing is sent until the domain menu has a value.
     */
    private fun trackSnowplowAppliedOffers(basket: Basket?) {
        domainMenuData.value?.let { domainMenu ->
            basket?.summary?.restaurantOffers
                ?.filter { it.amount > 0.0 }
                ?.forEach { offer ->
                    trackOfferApplied(
                        domainMenu,
                        offer.offerId,
                        offer.discountValue,
                        offer.discountType,
                        offer.benefits
                    )
                }
            basket?.summary?.categoryOffers?.forEach { offer ->
                trackOfferApplied(
                    domainMenu,
                    offer.offerId,
                    offer.discountValue,
                    offer.discountType,
                    offer.benefits
                )
            }
        }
    }

    private fun trackSnowplowValneRa(
        basketActionOriginTracking: ItemAction,
        basketChanges: BasketItem,
        basket: Basket,
        menuGroupId: String,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo
    ) {
        // A removal sends its own single-product event and returns early, so it is never also sent
        // as an update.
        if (basketActionOriginTracking is ItemAction.BasketRemove) {
            trackSnowplowBasketRemoveEvent(
                menuGroupId = menuGroupId,
                conversationId = basket.conversationId,
                productId = basketChanges.variationId.ifBlank { null } ?: basketChanges.productId,
                price = basketChanges.price,
                quantity = basketChanges.quantity,
                basket = basket,
                basketActionOriginTracking = basketActionOriginTracking,
                productAttribute = toProductAttribute(basketChanges),
                customizationAnalyticsInfo = customizationAnalyticsInfo
            )
            return
        }
        trackSnowplowBasketUpdate(
            menuGroupId,
            basket,
            basketActionOriginTracking,
            getProductContextDataList(listOf(basketChanges), basketActionOriginTracking),
            customizationAnalyticsInfo
        )
    }

    private fun trackSnowplowBasketRemoveEvent(
        menuGroupId: String,
        conversationId: String,
        productId: String,
        price: Double,
        quantity: Int,
        position: Int? = null,
        basket: Basket,
        basketActionOriginTracking: ItemAction,
        productAttribute: String,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo
    ) {
        // The display menu gates this block, but domainMenuData must also hold a value, because
        // the `!!` below throws otherwise.
        displayMenuValue?.let {
            val partnerContextData = partnerContextDataMapper.toPartnerContextData(
                domainMenu = domainMenuData.value!!,
                menuOverride = menuOverrideData.value
            )
            val menuContextData = MenuContextData(menuGroupId)
            val productContextData = ProductContextData(
                productId = productId,
                price = price,
                quantity = quantity,
                position = position,
                productAttribute = productAttribute
            )
            val basketContextData = basketContextDataMapper.toBasketContextData(basket)
            // Fulfilment here comes from the display menu's service info. The update and add paths
            // take it from the domain menu's service type instead.
            val fulfilmentContextData = FulfillmentContextData(it.serviceInfo.fulfilmentMethod)
            val apiContextData = ApiContextData(conversationId, ApiName.GLOBAL_BASKET_CONSUMER_API)
            val componentContextData = ComponentContextData(basketActionOriginTracking)
            val customizationContextData = getCustomizationContextData(customizationAnalyticsInfo)
            valneRaTracker.trackProductViewed(
                BasketRemoveEventData(
                    partnerContextData = partnerContextData,
                    menuContextData = menuContextData,
                    productContextData = productContextData,
                    basketContextData = basketContextData,
                    fulfillmentContextData = fulfilmentContextData,
                    apiContextData = apiContextData,
                    componentContextData = componentContextData,
                    customizationContextData = customizationContextData
                )
            )
        }
    }

    private fun trackSnowplowBasketUpdate(
        menuGroupId: String,
        basket: Basket,
        basketActionOriginTracking: ItemAction,
        productContextDataList: List<ProductContextData>,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo
    ) {
        domainMenuData.value?.let {
            val partnerContextData = partnerContextDataMapper.toPartnerContextData(
                domainMenu = domainMenuData.value!!,
                menuOverride = menuOverrideData.value
            )
            val menuContextData = MenuContextData(menuGroupId)
            val basketContextData = basketContextDataMapper.toBasketContextData(basket)
            val fulfilmentContextData = FulfillmentContextData(it.serviceType)
            val componentContextData = ComponentContextData(basketActionOriginTracking)
            // The basket API context is always first. Cross-sell origins append a second context
            // carrying their own conversation id, so those events have two entries. Any other
            // action adds nothing, since the `when` has no else branch.
            val apiContextDataList = mutableListOf<ApiContextData>(
                ApiContextData(
                    basket.conversationId,
                    ApiName.GLOBAL_BASKET_CONSUMER_API
                )
            )
            when (basketActionOriginTracking) {
                is ItemAction.CrossSell -> {
                    apiContextDataList.add(
                        ApiContextData(
                            basketActionOriginTracking.conversationId,
                            ApiName.CROSS_SELL_API
                        )
                    )
                }
                is ItemAction.BrandedCrossSell -> {
                    apiContextDataList.add(
                        ApiContextData(
                            basketActionOriginTracking.conversationId,
                            ApiName.CROSS_SELL_API
                        )
                    )
                }
            }
            val customizationContextData = getCustomizationContextData(customizationAnalyticsInfo)
            valneRaTracker.trackProductAdded(
                SnowplowBasketUpdateEventData(
                    partnerContextData = partnerContextData,
                    menuContextData = menuContextData,
                    productContextDataList = productContextDataList,
                    basketContextData = basketContextData,
                    fulfillmentContextData = fulfilmentContextData,
                    apiContextDataList = apiContextDataList,
                    componentContextData = componentContextData,
                    customizationContextData = customizationContextData,
                    branoTixContextData = getBranoTixBasketContextData(basketActionOriginTracking, productContextDataList)
                )
            )
        }
    }

    private fun trackSnowplowBasketAdd(
        basket: Basket,
        basketActionOriginTracking: ItemAction,
        productContextDataList: List<ProductContextData>,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo
    ) {
        domainMenuData.value?.let {
            val partnerContextData =
                partnerContextDataMapper.toPartnerContextData(
                    domainMenu = domainMenuData.value!!,
                    menuOverride = menuOverrideData.value
                )
            // The add event takes the menu group id from the domain menu, whereas update and
            // remove use the id passed in by the caller.
            val menuContextData = MenuContextData(it.menuGroupId)
            val basketContextData = basketContextDataMapper.toBasketContextData(basket)
            val fulfilmentContextData = FulfillmentContextData(it.serviceType)
            val componentContextData = ComponentContextData(basketActionOriginTracking)
            val apiContextDataList = mutableListOf<ApiContextData>(
                ApiContextData(
                    basket.conversationId,
                    ApiName.GLOBAL_BASKET_CONSUMER_API
                )
            )
            when (basketActionOriginTracking) {
                is ItemAction.CrossSell -> {
                    apiContextDataList.add(
                        ApiContextData(
                            basketActionOriginTracking.conversationId,
                            ApiName.CROSS_SELL_API
                        )
                    )
                }
                is ItemAction.BrandedCrossSell -> {
                    apiContextDataList.add(
                        ApiContextData(
                            basketActionOriginTracking.conversationId,
                            ApiName.CROSS_SELL_API
                        )
                    )
                }
            }
            val customizationContextData = getCustomizationContextData(customizationAnalyticsInfo)
            // Only offer pill, quick add from offer pill and free item pop-up origins carry an
            // offer id. For every other origin the offer context stays null.
            val offerId =
                when (basketActionOriginTracking) {
                    is ItemAction.OfferPill -> basketActionOriginTracking.offerId
                    is ItemAction.QuickAddFromOfferPill -> basketActionOriginTracking.offerId
                    is ItemAction.FreeItemPopUp -> basketActionOriginTracking.offerId
                    else -> null
                }
            // The lookup uses the current offer notifications, which are passed as null if none
            // have arrived yet.
            val offerContextData =
                offerId?.let { fixedId ->
                    mapOfferContextData.findOfferNotification(
                        offerNotifications = offerNotificationsData.value,
                        offerId = fixedId
                    )
                }
            // A Skip origin sends no event, although the context data above has already been
            // built.
            if (basketActionOriginTracking != ItemAction.Skip) {
                valneRaTracker.trackBasketUpdate(
                    BasketAddEventData(
                        partnerContextData = partnerContextData,
                        menuContextData = menuContextData,
                        productContextDataList = productContextDataList,
                        basketContextData = basketContextData,
                        fulfillmentContextData = fulfilmentContextData,
                        apiContextDataList = apiContextDataList,
                        componentContextData = componentContextData,
                        customizationContextData = customizationContextData,
                        branoTixContextData = getBranoTixBasketContextData(basketActionOriginTracking, productContextDataList),
                        offerContextData = offerContextData
                    )
                )
            }
        }
    }

    private fun trackSnowplowComponentShowAllEvent(
        componentId: String
    ) {
        discoveryComponentTracker.trackComponentEvent(componentId)
    }

    private fun trackSnowplowComponentViewEvent(
        componentId: String,
        conversationId: String,
        team: Team
    ) {
        // Requires domainMenuData to hold a value, because the `!!` throws otherwise.
        val partnerContextData = partnerContextDataMapper.toPartnerContextData(
            domainMenu = domainMenuData.value!!,
            menuOverride = menuOverrideData.value
        )
        discoveryComponentTracker.trackPartnerMenuEvent(
            componentId,
            conversationId,
            partnerContextData,
            MenuContextData(domainMenuData.value!!.menuGroupId),
            team
        )
    }

    private fun trackSnowplowCrossSellView(componentId: String, conversationId: String) {
        trackSnowplowComponentViewEvent(componentId, conversationId, Team.Basket)
    }

    internal fun trackSnowplowCrossSellImpression(carouselData: SnowplowCarouselTrackingData) {
        trackSnowplowProductImpressionEvent(
            carouselData,
            Team.Basket
        )
    }

    /**
     * `combine` waits until all three sources have emitted at least once, and `take(1)` then keeps
     * only the first complete triple. So the offers-available event is attempted once per call. If
     * the domain menu in that triple is null, nothing is sent and there is no retry. The
     * collection is cancelled with viewModelScope.
     */
    private fun trackSnowplowOfferAvailableView() {
        viewModelScope.launch {
            combine(
                offerNotificationsData.asFlow(),
                domainMenuData.asFlow(),
                menuOverrideData.asFlow()
            ) { offerNotifications, domainMenu, menuOverride ->
                Triple(offerNotifications, domainMenu, menuOverride)
            }
                .take(1)
                .collect { (offerNotifications, domainMenu, menuOverride) ->
                    domainMenu?.let {
                        offersEventTracker.trackOffersAvailable(
                            partnerContextDataMapper.toPartnerContextData(it, menuOverride),
                            MenuContextData(it.menuGroupId),
                            offerNotifications
                        )
                    }
                }
        }
    }

    private fun trackSnowplowProductImpressionEvent(
        carouselData: SnowplowCarouselTrackingData,
        team: Team
    ) {
        // The promoted cross-sell carousel first sends a retail media impression for each item,
        // before the regular carousel event below.
        if (carouselData.componentId == "xSellPromoted") {
            // track retail media first
            trackBranoTixCrossSellImpressionEvent(carouselData)
        }
        val partnerContextData = partnerContextDataMapper.toPartnerContextData(
            domainMenu = domainMenuData.value!!,
            menuOverride = menuOverrideData.value
        )
        // Requires domainMenuData to hold a value, because the `!!` throws otherwise.
        val menuGroupId = domainMenuData.value!!.menuGroupId
        discoveryComponentTracker.trackCarouselEvent(
            snowplowCarouselTrackingData = carouselData,
            partnerContextData = partnerContextData,
            menuContextData = MenuContextData(menuGroupId),
            branoTixContextData = getBranoTixCrossSellContextData(carouselData),
            team = team
        )
    }

    internal fun trackSnowplowSubstitutionBannerView(basket: DisplayBasket) {
        // This fires at most once while hasFiredSubstitutionSnowplowView stays set. The flag is
        // set only after the event is sent, so a call made before the domain menu loads does not
        // use up the single event.
        if (!hasFiredSubstitutionSnowplowView && basket.substitutionPreference != null) {
            domainMenuData.value?.let {
                val basketContextData = basketContextDataMapper.toBasketContextData(basket)
                val partnerContextData = partnerContextDataMapper.toPartnerContextData(it, menuOverrideData.value)
                valneRaTracker.trackFeedbackViewed(
                    BasketSubstitutionBannerEventData(basketContextData, partnerContextData)
                )
                hasFiredSubstitutionSnowplowView = true
            }
        }
    }

    private fun trackSnowplowSubstitutionFormSubmit() {
        domainMenuData.value?.let {
            val partnerContextData = partnerContextDataMapper.toPartnerContextData(it, menuOverrideData.value)
            // The current basket value is passed as it is, even when it is null.
            val preferences = formFieldContextDataMapper.buildPreferences(basketData.value)
            valneRaTracker.trackFormFieldsSubmitted(
                BasketSubstitutionFormEventData(partnerContextData, preferences)
            )
        }
    }

    private fun trackSnowplowSubstitutionBannerSelect() {
        // Both the basket and the domain menu must be present, otherwise nothing is sent.
        basketData.value?.let { basket ->
            domainMenuData.value?.let { menu ->
                val basketContextData = basketContextDataMapper.toBasketContextData(basket)
                val partnerContextData = partnerContextDataMapper.toPartnerContextData(menu, menuOverrideData.value)
                valneRaTracker.trackFeedbackSubmitted(
                    BasketSubstitutionBannerEventData(basketContextData, partnerContextData)
                )
            }
        }
    }

    private fun trackPlusSavingsSybeRelView(savingsValue: Double) {
        valneRaTracker.trackSavings(savingsValue)
    }

    /**
     * Each carousel item with a content id gets its own impression. The auction id is looked up
     * per content id, the variation ids list holds only that item, and fromMidRoll is always
     * false. Items without a content id are skipped.
     */
    private fun trackBranoTixCrossSellImpressionEvent(carouselData: SnowplowCarouselTrackingData) {
        carouselData.contentInfo.forEach { carouselContentInfo ->
            carouselContentInfo.contentId?.let { contentId ->
                trackBranoTixPartnerEvent(
                    carouselContentInfo.contentId,
                    carouselContentInfo.contentPosition,
                    BranoTixImpressionEvent(),
                    auctionIdOverride = getBranoTixCrossSellAuctionId(contentId),
                    variationIdsOverride = listOf(contentId),
                    fromMidRoll = false
                )
            }
        }
    }

    private fun trackBranoTixCrossSellSelectEvent(contentId: String, position: Int?) {
        trackBranoTixPartnerEvent(
            variationId = contentId,
            position = position,
            event = BranoTixSelectEvent(),
            auctionIdOverride = getBranoTixCrossSellAuctionId(contentId),
            variationIdsOverride = listOf(contentId),
            fromMidRoll = false
        )
    }

    /**
     * When no override is given, this falls back to the constructor's auction id, the branded
     * campaign's variation ids and fromMidRollPartnerBanner. Nothing is sent without a display
     * menu or a variation id.
     */
    private fun trackBranoTixPartnerEvent(
        variationId: String?,
        position: Int?,
        event: SimpleEvent,
        auctionIdOverride: String? = null,
        variationIdsOverride: List<String>? = null,
        fromMidRoll: Boolean = fromMidRollPartnerBanner
    ) {
        displayMenuData.value?.let { displayMenu ->
            if (variationId != null) {
                // The override wins over the constructor value. For example, override null with
                // auctionId "a1" gives "a1". When both are null, no event is sent.
                val fixedAuctionId = auctionIdOverride ?: auctionId
                val variationIds = variationIdsOverride ?: brandedCampaignData.value.variationIds
                if (fixedAuctionId != null) {
                    brandedExperienceTracking.track(
                        auctionId = fixedAuctionId,
                        partnerId = displayMenu.restaurantId,
                        variationId = variationId,
                        variationIds = variationIds,
                        position = position,
                        fromMidRoll = fromMidRoll,
                        event = event
                    )
                }
            }
        }
    }

    /**
     * Sends one impression per carousel item using the constructor's auction id, which may be
     * null, and the branded campaign's variation ids. There are no per-item overrides here.
     */
    private fun trackSnowplowBranoTixProductImpressionEvent(carouselData: SnowplowCarouselTrackingData) {
        displayMenuData.value?.let { displayMenu ->
            val variationIds = brandedCampaignData.value.variationIds
            carouselData.contentInfo.forEach { carouselContentInfo ->
                brandedExperienceTracking.track(
                    auctionId = auctionId,
                    partnerId = displayMenu.restaurantId,
                    variationId = carouselContentInfo.contentId ?: "",
                    variationIds = variationIds,
                    position = carouselContentInfo.contentPosition,
                    fromMidRoll = fromMidRollPartnerBanner,
                    event = BranoTixImpressionEvent()
                )
            }
        }
    }
}
