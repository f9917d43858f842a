package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket.display.LocationInfo
import app.basket.display.MenuQuery
import app.basket.display.PlaybackState
import app.basket4.Basket
import app.basket7.countChangedItems
import app.basket7.extractTrackingId
import app.basket7.validateBasketMenu
import app.context.ProductContextData
import app.context.BranoTixContextData
import app.domain.BasketItem
import app.domain.BrandedCampaign
import app.domain.DomainCrossSells
import app.domain.DomainMenu
import app.domain.OmnibusPricing
import app.features.MenuViewModelFeatures
import freedelivery.membership.MembershipState
import app.freedelivery.usecase.FreeDeliveryBasketUseCase
import app.logging3.DebugLog
import app.loyalty.state.LoyaltyCard
import app.menu.MenuOverride
import app.menu.mediator.BasketErrorView
import app.tracking.menu.ItemAction
import app.tracking.menu.menuItemsCarouselLoad
import app.tracking.menu.xsellApiFailureEvent
import app.tracking.menu.xsellResultsEvent
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.menu.domain.GetLoyaltyUiModelUseCase
import com.renvalio.menu.domain.GetMenuOverrideUseCase
import com.renvalio.menu.domain.GetOmnibusPricingUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import result.Result as Result2

@Suppress("TooManyFunctions")
class MenuViewModel(
    private val getLoyaltyUiModelUseCase: GetLoyaltyUiModelUseCase,
    private val getOmnibusPricingUseCase: GetOmnibusPricingUseCase,
    internal val eventLogger: EventLogger,
    private val getMenuOverrideUseCase: GetMenuOverrideUseCase,
    private val errorHandlerMediator: BasketErrorView,
    private val freeDeliveryBasketUseCase: FreeDeliveryBasketUseCase,
    internal val menuViewModelFeatures: MenuViewModelFeatures,
    internal val auctionId: String,
    private val progressBarAnimationState: MutableStateFlow<PlaybackState>,
    internal val domainMenuData: LiveData<DomainMenu>,
    private val brandedCampaignData: StateFlow<BrandedCampaign>,
) : ViewModel() {

    internal val menuQueryData = MutableLiveData<MenuQuery>()
    private val analyticsViewExtrasStateData = MutableLiveData<MenuStatus>()
    internal val basketData = MediatorLiveData<Basket>()
    private val _crossSellData = MediatorLiveData<DomainCrossSells>()
    internal val _loyaltyData = MutableLiveData<LoyaltyCard>()
    private val _omnibusPricingData = MutableLiveData<OmnibusPricing>()
    internal val menuOverrideData = MutableLiveData<MenuOverride>()

    private fun getBriroTixInfo(): Flow<MembershipState.PurchasableState?> = flow {
        // Collectors get an empty state first, before the membership lookup completes.
        emit(null)
        // Only whether the current basket has a top-up is passed on. An unset basket counts as no
        // top-up.
        val membershipState = freeDeliveryBasketUseCase.invoke(basketData.value?.topUp != null)
        // Membership states that are not purchasable are not emitted, so collectors keep the
        // initial null.
        if (membershipState is MembershipState.PurchasableState) {
            emit(membershipState)
        }
    }

    internal fun getLoyaltyUiModel(domainMenu: DomainMenu) {
        viewModelScope.launch {
            // A failure, or a successful result without a value, leaves the previous loyalty card
            // in place.
            when (val result = getLoyaltyUiModelUseCase.getLoyaltyUiModel(domainMenu)) {
                is Result2.Failure -> {}
                is Result2.Success -> {
                    result.value?.let { loyalty ->
                        _loyaltyData.value = loyalty
                    }
                }
            }
        }
    }

    internal fun getMenuOverride(
        domainMenu: DomainMenu,
        locationInfo: LocationInfo,
        analyticsViewExtrasStateData: MutableLiveData<MenuStatus>,
    ) {
        viewModelScope.launch {
            val params =
                GetMenuOverrideUseCase.MenuOverrideParams(domainMenu, locationInfo, analyticsViewExtrasStateData)
            // On failure, the previous override is kept.
            when (val result = getMenuOverrideUseCase.fetchMenuOverride(params)) {
                is Result2.Failure -> {}
                is Result2.Success -> {
                    menuOverrideData.value = result.value
                }
            }
        }
    }

    internal fun getOmnibusPricing(id: String) {
        viewModelScope.launch {
            // When omnibus pricing is disabled, no request is made and the existing value is left
            // untouched.
            if (!menuViewModelFeatures.isOmnibusPricingEnabled()) {
                return@launch
            }
            when (val result = getOmnibusPricingUseCase.invoke(id)) {
                is Result2.Failure -> {}
                is Result2.Success -> {
                    result.value?.let { omnibusPricing ->
                        _omnibusPricingData.value = omnibusPricing
                    }
                }
            }
        }
    }

    private fun getProductContextDataList(basketChanges: List<BasketItem>, basketActionOriginTracking: ItemAction) =
        basketChanges.map {
            ProductContextData(
                id = it.variationId.takeIf { variationId -> variationId.isNotBlank() } ?: it.id,
                price = it.price,
                quantity = it.countChangedItems(basketActionOriginTracking),
                position = basketActionOriginTracking.extractTrackingId()?.plus(1),
                attribute = it.toProductAttribute(),
            )
        }

    private fun getProgressBarAnimationFlow(): Flow<Boolean> {
        // Only changes in the playing flag are emitted. Repeated states with the same flag are
        // suppressed.
        return progressBarAnimationState.map { it.isPlaying }.distinctUntilChanged()
    }

    private fun getBranoTixBasketContextData(
        basketActionOriginTracking: ItemAction,
        productContextDataList: List<ProductContextData>,
    ) = when (basketActionOriginTracking) {
        is ItemAction.BrandedCrossSell -> {
            // For a branded cross-sell action, the auction id comes from the first changed product
            // that matches a branded recommendation by product id or parent item id. It stays null
            // if none match.
            BranoTixContextData(
                auctionId = productContextDataList.map {
                    getBranoTixCrossSellAuctionId(it.id)
                }.firstOrNull { it != null },
                variationIds = productContextDataList.map { it.id },
            )
        }

        else -> {
            // Any other action reports this screen's own auction id together with the current
            // branded campaign's variation ids.
            BranoTixContextData(
                auctionId = auctionId,
                variationIds = brandedCampaignData.value.variationIds,
            )
        }
    }

    private fun getBranoTixCrossSellAuctionId(productId: String): String? {
        val currentCrossSellData = crossSellData.value
        // Before any cross-sell data has arrived, or without a branded section, this returns null.
        return currentCrossSellData?.brandedCrossSell?.recommendations?.find {
            it.productId == productId || it.parentItemId == productId
        }?.auctionId
    }

    private fun getBranoTixCrossSellContextData(carouselData: SnowplowCarouselTrackingData) =
        when (carouselData.componentId) {
            "xSellPromoted" -> {
                // Only the promoted cross-sell carousel yields retail media data. Entries without
                // a content id, or without a matching recommendation auction id, are dropped.
                carouselData.contentInfo.mapNotNull { contentInfo ->
                    contentInfo.contentId?.let { contentId ->
                        getBranoTixCrossSellAuctionId(contentId)?.let { auctionId ->
                            BranoTixContextData(
                                auctionId = auctionId,
                                variationIds = listOf(contentId),
                            )
                        }
                    }
                }
            }

            else -> {
                emptyList()
            }
        }

    private fun handleBasketPrompt(basket: Basket) {
        // Both the menu query and the domain menu must already be set before a basket prompt is
        // handled, because the `!!` reads throw if either is still empty.
        val locationInfo: LocationInfo = menuQueryData.value!!.getLocationInfo()
        validateBasketMenu(
            basket,
            domainMenuData.value!!,
            locationInfo,
            analyticsViewExtrasStateData,
            errorHandlerMediator::showBasketError,
            ::onBasketMenuValidated,
        )
    }

    private fun handleCrossSellError(throwable: Throwable) {
        DebugLog.logTrace("Cross Sell Api call failed with ${throwable.message}; displaying nothing")
        eventLogger.logEvent(xsellApiFailureEvent())
        // Replacing the data with the empty value on failure clears any previously shown
        // recommendations.
        _crossSellData.value = DomainCrossSells.EMPTY
    }

    private fun handleCrossSellSuccess(domainCrossSells: DomainCrossSells) {
        _crossSellData.value = domainCrossSells

        domainCrossSells.algorithmCrossSell?.let {
            eventLogger.logEvent(
                xsellResultsEvent(
                    it.recommendations.take(3).map { crossSellItem -> crossSellItem.productId },
                    it.conversationId,
                ),
            )
            trackSnowplowCrossSellView("xSell", it.conversationId)
        }

        // A response can carry both sections, in which case both the algorithmic and the branded
        // views are tracked.
        domainCrossSells.brandedCrossSell?.let {
            eventLogger.logEvent(
                menuItemsCarouselLoad(
                    conversationId = it.conversationId,
                ),
            )
            trackSnowplowCrossSellView("xSellPromoted", it.conversationId)
        }
    }
}
