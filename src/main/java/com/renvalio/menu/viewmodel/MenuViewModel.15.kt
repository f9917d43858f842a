package com.renvalio.menu.viewmodel

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.basket.display.DisplayMenu
import app.basket.display.DisplayProgressBarState
import app.basket.display.MenuQuery
import app.basket.events.AgeVerificationState
import app.basket.events.GoToCreateGroupOrderScreenEvent
import app.basket.events.GoToDeliveryFeesInfoScreenEvent
import app.basket.events.GoToDeliveryFeesLegalInfoScreenEvent
import app.basket.events.GoToLocationCaptureScreenEvent
import app.basket.events.GoToOfferCategoryScreenEvent
import app.basket.events.GoToStadiumMapEvent
import app.basket.events.GroupBasketNav
import app.basket.events.NavigateBackEvent
import app.basket.events.OfferPillClickedEvent
import app.basket.events.ReviewsNav
import app.basket.events.ServiceFeesNav
import app.basket.events.SnackBarEvent
import app.basket.events.TopUpEvent
import app.basket.fees2.DeliveryFeeInfoUiModelFactory
import app.basket4.Basket
import app.basket7.offlineMessageFor
import app.domain.DomainMenu
import app.domain.FulfilmentMethod
import app.domain.ServiceType
import app.features.MenuViewModelFeatures
import app.livedata.SingleEvent
import app.menu.MenuOverride
import app.menu.OfferNotifications
import app.menu.mediator.MenuEventSource
import menu.destination.ProductAction
import basket.ui.CrossSellRoute
import app.menu.routes.NoneRoute
import basket.ui.Route
import app.order.GroupingMode
import app.purchase.PurchaseState
import app.tracking.menu.ValviVanTracker
import com.renvalio.basketapi.repository.BasketState
import com.renvalio.experiment.fullstack.DeliveryFeeLegalFeatureFlags
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.menu.domain.purchase.ObservePurchaseUseCase
import com.renvalio.menu.domain.purchase.PurchaseSummaryUseCaseResult
import com.renvalio.menu.model.mapper.MenuDetailsMapper
import com.renvalio.menu.viewmodel.BasketLoader.GroupOrderState
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MenuViewModel @Inject constructor(
    private val displayReviewsMapper: MenuDetailsMapper,
    private val updateOfferNotifications: UpdateOfferNotificationsDelegate,
    private val basketLoader: BasketLoader,
    private val valviVanTracker: ValviVanTracker,
    internal val navigationMediator: MenuEventSource,
    internal val menuViewModelFeatures: MenuViewModelFeatures,
    private val deliveryFeeLegalFeature: DeliveryFeeLegalFeatureFlags,
    private val serviceFeeLegalFeature: ServiceFeeLegalFeature,
    private val deliveryFeeInfoUiModelFactory: DeliveryFeeInfoUiModelFactory,
    private val observePurchaseUseCase: ObservePurchaseUseCase
) : ViewModel() {

    private val valviVanPromptEvent = MutableLiveData<SingleEvent<AgeVerificationState>>()

    /**
     * Starts at NoneRoute, so no basket navigation happens until a real route is set.
     */
    private val _basketRoute: MutableState<SingleEvent<Route>> = mutableStateOf(SingleEvent(NoneRoute))

    val menuQueryData = MutableLiveData<MenuQuery>()

    private val analyticsViewExtrasStateData =
        MutableLiveData<MenuStatus>(MenuStatus.None)

    val basketData = MediatorLiveData<Basket>()

    val offerNotificationsData = MediatorLiveData<OfferNotifications>()

    val domainMenuData: LiveData<DomainMenu> = MutableLiveData()

    val menuOverrideData = MutableLiveData<MenuOverride>()

    private val isPurchaseSummarySingleContributorEnabled: LiveData<Boolean> = MutableLiveData()

    private val displayMenuData: LiveData<DisplayMenu> = MutableLiveData()

    private val _persistedSnackBarEvent = MutableLiveData<SnackBarEvent>()

    private val _productActionState = MutableLiveData<SingleEvent<ProductAction>>()

    /**
     * switchMap emits nothing until the mediated menu and query source has produced a value, so
     * product actions posted before that are only seen once it has.
     */
    val productActionState: LiveData<SingleEvent<ProductAction>> =
        domainDataMediator(domainMenuData, menuQueryData).switchMap { _productActionState }

    /**
     * Built lazily on first access. WhileSubscribed(5000) keeps the upstream alive for five
     * seconds after the last collector leaves, so a quick resubscribe (for example on rotation)
     * reuses it instead of restarting. Collectors see None until the first result arrives.
     */
    val purchase: StateFlow<PurchaseState> by lazy {
        observePurchaseUseCase
            .observePurchaseSummary(
                isSingleContributorEnabled = isPurchaseSummarySingleContributorEnabled.asFlow(),
                menuQueryData = menuQueryData.asFlow()
            )
            .flatMapLatest { result: PurchaseSummaryUseCaseResult ->
                when (result) {
                    is PurchaseSummaryUseCaseResult.Success -> flowOf(result.purchaseState)
                    is PurchaseSummaryUseCaseResult.InvalidRequest -> flowOf(PurchaseState.None)
                }
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000L),
                initialValue = PurchaseState.None
            )
    }

    private fun navigateToCreateGroupOrderScreen(domainMenu: DomainMenu) {
        // Throws if no query has been set yet. Callers must only get here after menuQueryData
        // holds a value.
        val menuQuery = menuQueryData.value!!
        val locationInfo = menuQuery.locationInfo
        // A delivery group order needs a geolocation, so the user is sent to capture a location
        // first and the create screen is not opened. Collection skips this check.
        if (locationInfo.geoLocation == null &&
            domainMenu.serviceType == FulfilmentMethod.DELIVERY
        ) {
            navigationMediator.sendEvent(GoToLocationCaptureScreenEvent(true))
            return
        }
        navigationMediator.sendEvent(
            GoToCreateGroupOrderScreenEvent(
                restaurantSeoName = domainMenu.restaurantSeoName,
                menuId = domainMenu.menuGroupId,
                serviceType = domainMenu.serviceType,
                locationInfo = locationInfo
            )
        )
    }

    private fun navigateToCrossSell(basketMode: GroupingMode?) {
        // Group mode shows the prompt; any other mode opens cross-sell
        when (basketMode) {
            GroupingMode.Group -> {
                valviVanPromptEvent.postValue(SingleEvent(AgeVerificationState.Idle()))
                return
            }

            GroupingMode.Individual, null -> Unit
        }
        // The route and back-navigation choice runs in viewModelScope, so it is dropped if the
        // ViewModel is cleared first.
        viewModelScope.launch {
            if (menuViewModelFeatures.isBasketRouteEnabled()) {
                _basketRoute.value = SingleEvent(CrossSellRoute)
            } else {
                navigationMediator.sendEvent(NavigateBackEvent())
            }
        }
    }

    private fun navigateToDeliveryFeesInfoScreen() {
        // Does nothing when the display menu or its override has no delivery fees.
        val deliveryFees = displayMenuData.value?.override?.deliveryInfo?.deliveryFees ?: return
        if (deliveryFeeLegalFeature.isFeatureEnabled()) {
            val deliveryFeesDataUi = deliveryFeeInfoUiModelFactory
                .create(deliveryFees.minimumOrderValue, deliveryFees.bands)
            navigationMediator.sendEvent(GoToDeliveryFeesLegalInfoScreenEvent(deliveryFeesDataUi))
        } else {
            navigationMediator.sendEvent(GoToDeliveryFeesInfoScreenEvent(deliveryFees))
        }
    }

    private fun navigateToGroupBasketScreen(groupOrderId: String) {
        navigationMediator.sendEvent(GroupBasketNav(groupOrderId))
    }

    @SuppressLint("NullSafeMutableLiveData")
    private fun navigateToValviVanScreen() = viewModelScope.launch {
        val currDomainMenu = domainMenuData.value ?: return@launch
        // Captured before the group order lookup, so tracking below uses the basket as it was when
        // the action started.
        val currBasket = basketData.value
        val groupOrderIdState = basketLoader.getGroupOrderIdIfValid(currDomainMenu)
        when (groupOrderIdState) {
            GroupOrderState.BasketNotMatched,
            GroupOrderState.MenuNotMatched -> {
                navigateToCreateGroupOrderScreen(currDomainMenu)
                valviVanTracker.trackInitiate(currDomainMenu, menuOverrideData.value)
            }

            GroupOrderState.NoneState -> {
                // The basket mode is read from basketData here, before basketData is cleared on
                // the next line.
                basketErrorHandler(
                    BasketState.BasketDoesNotExist(basketData.value?.basketMode)
                )
                // The lint suppression above permits posting null into a non-null typed LiveData.
                basketData.postValue(null)
            }

            is GroupOrderState.GroupOrderIdValue -> {
                val groupOrderId = groupOrderIdState.groupOrderId
                navigateToGroupBasketScreen(groupOrderId)
                valviVanTracker.trackViewButtonClick(
                    currDomainMenu,
                    menuOverrideData.value,
                    currBasket!!
                )
            }
        }
    }

    private fun navigateToOfferCategoryScreen(event: OfferPillClickedEvent) {
        val displayMenu = displayMenuData.value ?: return
        val screenEvent = GoToOfferCategoryScreenEvent(
            offerId = event.offerId,
            offerCategoryName = event.title,
            restaurantId = displayMenu.restaurantId,
            restaurantPhoneNumber = displayMenu.restaurantPhoneNumber,
            allergenVersionId = displayMenu.allergenUrl,
            isProductGrid = isProductGrid()
        )
        navigationMediator.sendEvent(screenEvent)
    }

    private fun navigateToReviews() {
        viewModelScope.launch {
            val domainMenu = domainMenuData.value ?: return@launch
            // Reviews need both the domain menu and the override; if either is missing, nothing
            // happens.
            val menuOverride = menuOverrideData.value ?: return@launch
            val displayReviews =
                displayReviewsMapper.mapMenuDetails(domainMenu, menuOverride)
            navigationMediator.sendEvent(ReviewsNav(displayReviews.restaurantName))
        }
    }

    private fun navigateToServiceFeesInfoScreen() {
        val displayMenu = displayMenuData.value
        // Any service type other than delivery, including a missing display menu, falls back to
        // the collection fee copy.
        val feeCopy =
            if (displayMenu?.serviceInfo?.serviceType == FulfilmentMethod.DELIVERY) {
                displayMenu.override?.dynamicServiceFee?.delivery?.copy
            } else {
                displayMenu?.override?.dynamicServiceFee?.collection?.copy
            }
        // No event is sent when there is no copy or the legal feature is off.
        feeCopy?.let {
            if (serviceFeeLegalFeature.isFeatureEnabled()) {
                navigationMediator.sendEvent(ServiceFeesNav(it))
            }
        }
    }

    private fun navigateToStadiumMap() {
        // The event is sent even when there is no indoor partner, in which case it carries a null
        // url.
        navigationMediator.sendEvent(
            GoToStadiumMapEvent(displayMenuData.value?.indoorPartner?.url)
        )
    }

    fun onProgressBarEndIconClick(progressBarType: DisplayProgressBarState) {
        // Only the top-up bar has an end-icon action; other progress bar types are ignored.
        if (progressBarType is DisplayProgressBarState.TopUpProgress) {
            dispatchOpenTopUpEvent(TopUpEvent(progressBarType.formattedMinimumOrderValue))
        }
    }

    fun onServiceTypeTempOffline(serviceTypeOffline: ServiceType) {
        _persistedSnackBarEvent.postValue(serviceTypeOffline.offlineMessageFor())
    }

    fun reloadBasket() {
        // Does nothing until a domain menu has loaded. The loader writes into basketData and
        // reports failures through basketErrorHandler.
        val domainMenu = domainMenuData.value ?: return
        basketLoader.loadBasket(
            BasketLoader.LoadParams(
                scope = viewModelScope,
                basketData = basketData,
                domainMenu = domainMenu,
                basketErrorFunction = ::basketErrorHandler
            )
        )
    }

    fun reloadOffers(postLoading: () -> Unit) {
        // Polling reads domainMenuData and writes offerNotificationsData and the analytics status
        // through the wrapper passed here.
        updateOfferNotifications.startPolling(
            OfferNotificationsDataFromMenuViewModel(
                viewModelScope,
                domainMenuData,
                offerNotificationsData,
                analyticsViewExtrasStateData
            ),
            postLoading
        )
    }
}
