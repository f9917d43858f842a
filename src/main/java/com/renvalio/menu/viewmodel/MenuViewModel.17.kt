package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.renvalio.analytics.carousel.CarouselAction
import com.renvalio.analytics.carousel.CarouselComposeTracker
import com.renvalio.analytics.carousel.CarouselScrolled
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.menu.domain.MembershipError
import com.renvalio.menu.domain.ServiceTypeRequirementHandler
import com.renvalio.menu.domain.ShowDishCarouselsUseCase
import com.renvalio.menu.domain.SwitchServiceTypeUseCase
import app.menu.mapping.BasketContextDataMapper
import app.menu.mapping.MenuContextDataMapper
import app.menu.mapping.OfferMapper
import app.menu.MenuOverride
import app.menu.OfferNotifications
import app.menu.mediator.MenuEventSource
import app.domain.BasketItem
import app.domain.DomainMenu
import app.domain.FulfilmentMethod
import app.features.MenuViewModelFeatures
import app.basket4.Basket
import app.basket.display.DisplayCarousel
import app.basket.display.MenuItem2
import app.basket.display.MenuQuery
import app.basket.events.ResetEvent
import app.basket.events.SyncState
import app.livedata.SingleEvent
import app.logging3.CrashLogger
import app.loyalty.state.LoyaltyCard
import app.context.ApiContextData
import app.context.ContentContextData
import app.context.MenuContextData
import app.context.OfferContextData
import app.context.ProductContextData
import app.snowplow2.SnowplowAgeRestrictedItemEventData
import app.snowplow2.SnowplowDiscoveryComponentSwipeEventData
import app.snowplow2.SnowplowLoyaltyCardAddEventData
import app.snowplow2.SnowplowLoyaltyCardLoadEventData
import app.snowplow2.SnowplowLoyaltyCardRemoveEventData
import app.snowplow2.SnowplowLoyaltyCardSubmitEventData
import app.snowplow2.SnowplowLoyaltyCardViewEventData
import app.snowplow2.SnowplowOfferPillEventData
import app.snowplow2.SnowplowOfferProgressBarEventData
import app.api.ApiName
import model.ProgressBarBottomSheetUiState
import app.offers.hasPartnerBriteNex
import tracking.AgeRestrictedItemTracker
import tracking.DiscoveryTracker
import tracking.LoyaltyCardTracker
import tracking.ProductEventTracker
import tracking.QuantityRestrictionMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Menu tracking events are built from the current domain menu plus the latest menu override, which
 * may be null. Each of them is skipped while no menu has been loaded.
 */
class MenuViewModel(
    private val switchServiceTypeUseCase: SwitchServiceTypeUseCase,
    private val switchMenuUseCase: ServiceTypeRequirementHandler,
    private val crashLogger: CrashLogger,
    private val eventTracker: EventTracker,
    private val showDishCarouselsUseCase: ShowDishCarouselsUseCase,
    private val carouselComposeTracker: CarouselComposeTracker,
    private val discoveryComponentTracker: DiscoveryTracker,
    internal val partnerContextDataMapper: MenuContextDataMapper,
    private val basketContextDataMapper: BasketContextDataMapper,
    private val ageRestrictedItemTracker: AgeRestrictedItemTracker,
    private val resolveProductContextAttribute: QuantityRestrictionMapper,
    private val loyaltyEventTracker: LoyaltyCardTracker,
    internal val offersEventTracker: ProductEventTracker,
    internal val navigationMediator: MenuEventSource,
    internal val menuViewModelFeatures: MenuViewModelFeatures,
    private val mapOfferContextData: OfferMapper,
) : ViewModel() {

    internal val menuQueryData = MutableLiveData<MenuQuery>()
    internal val basketData = MediatorLiveData<Basket>()
    internal val _basketSync = MutableLiveData<SyncState>()
    internal val offerNotificationsData = MediatorLiveData<OfferNotifications>()
    /**
     * Exposed as read-only LiveData. Its value stays null until the mediator has a source and
     * emits, which the tracking methods rely on to skip events.
     */
    internal val domainMenuData: LiveData<DomainMenu?> = MediatorLiveData()
    internal val menuOverrideData = MutableLiveData<MenuOverride>()
    /**
     * Wrapped in SingleEvent so each placeholder request is meant to be consumed once rather than
     * replayed to new observers.
     */
    private val displayPlaceHoldersData = MutableLiveData<SingleEvent<Boolean>>()
    private val _isProgressBarSheetVisible = MutableStateFlow(false)
    private val progressBarBottomSheetUiState: StateFlow<ProgressBarBottomSheetUiState> =
        MutableStateFlow(ProgressBarBottomSheetUiState())

    /**
     * Set to true on every switchServiceType call, before the outcome of the switch is known.
     */
    private val _wasServiceTypeSwitched = MutableLiveData<SingleEvent<Boolean>>()

    private fun showProgressBarRewardBottomSheet() {
        _isProgressBarSheetVisible.value = true
        // With no offer id in the sheet content, the sheet is still marked visible but nothing is
        // tracked.
        val offerId = progressBarBottomSheetUiState.value.sheetContent?.offerId
        if (offerId != null) {
            // Tracking needs both a loaded menu and an offer notification matching the id. If
            // either is missing, the event is dropped silently.
            domainMenuData.value?.let { menu ->
                mapOfferContextData.findOfferNotification(
                    offers = offerNotificationsData.value,
                    offerId = offerId,
                )?.let { offerContextData ->
                    offersEventTracker.trackCategorySelected(
                        SnowplowOfferProgressBarEventData(
                            partnerContextDataMapper.toPartnerContextData(
                                menu,
                                menuOverrideData.value,
                            ),
                            MenuContextData(menu.menuGroupId),
                            offerContextData,
                        ),
                    )
                }
            }
        }
    }

    private fun showDishShowcase(
        params: ShowDishCarouselsUseCase.Params,
    ): LiveData<List<DisplayCarousel>> = liveData<List<DisplayCarousel>> {
        // Each call builds a separate LiveData whose collection runs while it is observed and is
        // cancelled a short time after its last observer leaves.
        showDishCarouselsUseCase.observe(params).collect(::emit)
    }

    internal fun switchMenuServiceType(serviceType: FulfilmentMethod) {
        switchMenuUseCase.updateRequirement(
            serviceTypeRequirement = serviceType.rawValue,
            dataSource = menuQueryData,
        )
    }

    internal fun switchServiceType(serviceType: FulfilmentMethod) {
        // Both events are raised before the switch starts, so the switch flag and placeholders
        // show even when the switch later fails.
        _wasServiceTypeSwitched.value = SingleEvent(true)
        displayPlaceHoldersData.value = SingleEvent(true)
        // With no basket loaded, only the menu requirement changes. No breadcrumb is logged and
        // the use case is not called.
        if (basketData.value == null) {
            switchMenuUseCase.updateRequirement(
                serviceTypeRequirement = serviceType.rawValue,
                dataSource = menuQueryData,
            )
        } else {
            viewModelScope.launch {
                crashLogger.logBreadcrumb("Crumbs", "switch to service type: ${serviceType.rawValue}")
                // Reached only when a basket exists, and then menuQueryData must already hold a
                // query; otherwise the !! throws inside the coroutine before the use case runs.
                val locationInfo = menuQueryData.value!!.locationInfo
                val params = SwitchServiceTypeUseCase.Params(
                    fulfilmentMethod = serviceType,
                    areaId = locationInfo.areaId,
                    latitude = locationInfo.geoLocation?.latitude,
                    longitude = locationInfo.geoLocation?.longitude,
                    allowChangeServiceType = currentSelectedFulfilment(),
                )
                // On success the menu requirement takes the service type returned by the use case,
                // not the requested one, and the basket prompt follows that update. On failure the
                // menu query is left unchanged.
                switchServiceTypeUseCase(params, basketData, _basketSync)
                    .fold(
                        ifLeft = { basketErrorHandler(it) },
                        ifRight = {
                            switchMenuUseCase.updateRequirement(
                                serviceTypeRequirement = it.serviceType,
                                dataSource = menuQueryData,
                            )
                            handleBasketPrompt(it)
                        },
                    )
            }
        }
    }

    private fun switchToCollection() {
        switchMenuUseCase.updateRequirement(
            serviceTypeRequirement = FulfilmentMethod.COLLECTION.rawValue,
            dataSource = menuQueryData,
        )

        // The reset is sent after the requirement update, so listeners see the collection
        // requirement already set.
        navigationMediator.sendEvent(ResetEvent)
    }

    /**
     * Only Product2 items carry a quantity restriction state. Every other item passes null to the
     * mapper.
     */
    private fun BasketItem.toProductAttribute(): String? =
        resolveProductContextAttribute.toTrackingName((this as? BasketItem.Product2)?.quantityRestrictionState)

    private fun trackAgeRestrictedItemAgreeEvent() {
        viewModelScope.launch {
            // The feature check runs inside the coroutine. When it passes, the event still needs
            // both a loaded menu and a basket, or nothing is sent.
            if (menuViewModelFeatures.isAgeVerificationEnabled()) {
                val menu = domainMenuData.value
                val basket = basketData.value

                if (menu != null && basket != null) {
                    ageRestrictedItemTracker.track(
                        SnowplowAgeRestrictedItemEventData(
                            menuContextData = MenuContextData(menuGroupId = menu.menuGroupId),
                            partnerContextData = partnerContextDataMapper.toPartnerContextData(
                                menu,
                                menuOverrideData.value,
                            ),
                            basketContextData = basketContextDataMapper.toBasketContextData(basket),
                        ),
                    )
                }
            }
        }
    }

    internal fun trackBottomSheetView(model: LoyaltyCard) {
        // Linked cards send the view event data; every other card state sends the add event data.
        // Neither is sent before a menu is loaded.
        if (model is LoyaltyCard.LinkedCard) {
            domainMenuData.value?.let {
                loyaltyEventTracker.trackLoyaltyCardAdded(
                    SnowplowLoyaltyCardViewEventData(
                        menuContextData = MenuContextData(menuGroupId = it.menuGroupId),
                        partnerContextData = partnerContextDataMapper.toPartnerContextData(
                            it,
                            menuOverrideData.value,
                        ),
                    ),
                )
            }
        } else {
            domainMenuData.value?.let {
                loyaltyEventTracker.trackLoyaltyCardMenuViewed(
                    SnowplowLoyaltyCardAddEventData(
                        menuContextData = MenuContextData(menuGroupId = it.menuGroupId),
                        partnerContextData = partnerContextDataMapper.toPartnerContextData(
                            it,
                            menuOverrideData.value,
                        ),
                    ),
                )
            }
        }
    }

    /**
     * Call through to [CarouselComposeTracker] which allows you to track cross sell actions.
     */
    private fun trackCrossSell(
        carouselAction: CarouselAction,
        conversationId: String,
        componentId: String,
    ) {
        // The conversation id is sent as the offer id here and again as the cross-sell API context
        // for swipes. The component id serves as the carousel title.
        carouselComposeTracker.trackAction(
            action = carouselAction,
            carouselProvider = "menuitems",
            carouselTitle = componentId,
            carouselDescription = "",
            offerId = conversationId,
            trackingReference = CarouselTrackingReference(eventTracker),
            impressionReference = CrossSellImpressionReference(viewModel = this),
        )

        // The swipe event is sent only for scroll actions and only once a menu is loaded. Item
        // positions are 1-based, so the item at index 0 is reported as position 1.
        if (carouselAction is CarouselScrolled) {
            domainMenuData.value?.let { menu ->
                discoveryComponentTracker.trackMultiContentEvent(
                    SnowplowDiscoveryComponentSwipeEventData(
                        componentName = componentId,
                        partnerContextData = partnerContextDataMapper.toPartnerContextData(
                            menu,
                            menuOverrideData.value,
                        ),
                        menuContextData = MenuContextData(menu.menuGroupId),
                        productContextData = carouselAction.visibleCarouselItems.map { item ->
                            ProductContextData(
                                item.id,
                                null,
                                null,
                                item.index + 1,
                                null,
                            )
                        },
                        apiContextData = ApiContextData(conversationId, ApiName.CROSS_SELL_API),
                    ),
                )
            }
        }
    }

    private fun trackLoyaltyCardLoad(loyaltyUiModel: LoyaltyCard) {
        // The content label depends only on whether the card is linked: "loyalty_card_view" if
        // linked, "loyalty_card_add" otherwise.
        domainMenuData.value?.let { menu ->
            loyaltyEventTracker.trackLoyaltyCardBannerViewed(
                SnowplowLoyaltyCardLoadEventData(
                    MenuContextData(menuGroupId = menu.menuGroupId),
                    partnerContextDataMapper.toPartnerContextData(menu, menuOverrideData.value),
                    ContentContextData(
                        contentLabel = if (loyaltyUiModel is LoyaltyCard.LinkedCard) {
                            "loyalty_card_view"
                        } else {
                            "loyalty_card_add"
                        },
                    ),
                ),
            )
        }
    }

    private fun trackLoyaltyCardRemove() {
        domainMenuData.value?.let {
            loyaltyEventTracker.trackLoyaltyCardMenuTapped(
                SnowplowLoyaltyCardRemoveEventData(
                    menuContextData = MenuContextData(menuGroupId = it.menuGroupId),
                    partnerContextData = partnerContextDataMapper.toPartnerContextData(
                        it,
                        menuOverrideData.value,
                    ),
                ),
            )
        }
    }

    /**
     * When called without an error, the submit event is sent with a null error.
     */
    private fun trackLoyaltyCardSubmit(error: MembershipError? = null) {
        domainMenuData.value?.let {
            loyaltyEventTracker.trackLoyaltyCardFailed(
                SnowplowLoyaltyCardSubmitEventData(
                    menuContextData = MenuContextData(menuGroupId = it.menuGroupId),
                    partnerContextData = partnerContextDataMapper.toPartnerContextData(
                        it,
                        menuOverrideData.value,
                    ),
                    loyaltyCardEventError = error,
                ),
            )
        }
    }

    /**
     * This event always reports the offer as active and leaves the second offer field null. The
     * exclusive-offer flag is derived from the given benefits.
     */
    private fun trackOfferApplied(domainMenu: DomainMenu, offerId: String, discountValue: Double?, discountType: String?, benefits: List<String>) {
        offersEventTracker.trackProductView(
            SnowplowOfferProgressBarEventData(
                partnerContextDataMapper.toPartnerContextData(
                    domainMenu,
                    menuOverrideData.value,
                ),
                MenuContextData(menuGroupId = domainMenu.menuGroupId),
                OfferContextData(
                    offerId = offerId,
                    null,
                    discount = discountValue,
                    offerActive = true,
                    offerType = discountType,
                    hasPartnerExclusiveOffer = hasPartnerBriteNex(benefits),
                ),
            ),
        )
    }

    /**
     * Nothing is tracked unless an offer is found in the selected category and a menu is loaded.
     * Products are numbered from 1 in the order of displayItems, so the third item is position 3.
     */
    internal fun trackOfferPillSelectEvent(displayItems: List<MenuItem2>) {
        tryFindOfferInSelectedCategory()?.let { offer ->
            domainMenuData.value?.let { menu ->
                offersEventTracker.trackProductList(
                    SnowplowOfferPillEventData(
                        partnerContextData = partnerContextDataMapper.toPartnerContextData(
                            menu,
                            menuOverrideData.value,
                        ),
                        menuContextData = MenuContextData(menuGroupId = menu.menuGroupId),
                        offerContextData = OfferContextData(
                            offerId = offer.offerId,
                            offerType = offer.offerType,
                            hasPartnerExclusiveOffer = hasPartnerBriteNex(offer.benefits),
                        ),
                        productContextData = displayItems.mapIndexed { index, it ->
                            ProductContextData(
                                it.id,
                                it.price,
                                null,
                                index + 1,
                                null,
                            )
                        },
                    ),
                )
            }
        }
    }
}
