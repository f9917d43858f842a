package com.renvalio.menu.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import analyticsevents.ViewBasketEvent
import analyticsevents.ViewMenuEvent
import analyticsmapper.GetAnalyticsContentPositionMapper
import auth.AuthStateProvider
import app.basket4.Basket
import basketchanges.BasketChangesMapper
import basket.ui.BasketUiModel
import basket.ui.Route
import app.basket.ui4.BasketUiModelFactory
import app.basket9.BrandedCampaignUiModel
import brandedexperience.BrandedExperienceTracker
import app.menu.preorder.BrandedCampaignMapper
import app.menu.preorder.PreorderDialogFactory
import basket.core.SensitiveInformationConsentDelegate
import app.menu.mapping.BasketContextDataMapper
import app.menu.mapping.BasketPreferenceMapper
import app.menu.mapping.CategoryContextMapper
import app.menu.mapping.MenuContextDataMapper
import app.menu.mapping.OfferMapper
import app.crosssell.state.CrossSellScreenState
import datetime.picker.SelectedDateTimeProvider
import app.deeplink3.DeepLinkVisitTracker
import app.deposit.info.DepositInfoTextCountryConfiguration
import app.basket.display.CategoryScreenState
import app.basket.display.DisplayBasket
import app.basket.display.DisplayBasketTray
import display.DisplayDish
import app.basket.display.DisplayGroupBasket
import app.basket.display.DisplayItemSelectorBasket
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.DisplayItems
import display.DisplayMenu
import display.DisplayOffer
import app.basket.display.GroupOrderMenuData
import app.basket.display.MenuQuery
import app.basket.display.PlaybackState
import app.basket.display.ScreenResult
import app.basket.display.SearchState
import app.basket.display.SelectedCategory
import app.basket.display.TopUpTimerState
import domain.ActiveGroupOrdering
import app.domain.BrandedCampaign
import app.domain.DomainCrossSells
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.ItemAndCategoryGarviMex
import app.domain.MenuState
import app.domain.OmnibusPricing
import app.basket.events.EventBase
import app.basket.events.GoToGroupOrderSubstitutionScreenEvent
import events.GroupOrderingPrompt
import app.basket.events.SnackbarEvent
import app.basket.events.SyncState
import app.basket.events.UiEventMarker
import app.basket.events.UpdateAllowSetEvent
import app.features.MenuOfferPriceEngineRefactoredFeature
import app.features.MenuViewModelFeatures
import app.basket.fees2.DeliveryFeeInfoUiModelFactory
import fees.FeesAndChargesUiModelFactory
import app.freedelivery.usecase.FreeDeliveryBasketUseCase
import freeitem.CompleteFreeItemUseCase
import app.freeitem.FreeItemUiState
import app.basket.group.ValviVanBasketUiModelFactory
import app.ordering.uimodel.ValviVanBasketUiModel
import app.tracking.menu.ValviVanTracker
import intentdata.MenuActivityIntentDataProvider
import itemselector.ItemSelectorNoteTrackerDelegate
import itemselector.ItemSelectorTrackerDelegate
import app.livedata.SingleEvent
import app.logging3.CrashLogger
import app.loyalty.state.LoyaltyCard
import loyalty.LoyaltyRoute
import app.loyalty.state.LoyaltyScreenState
import loyalty.errors.LoyaltyErrorMapper
import mediator.ErrorHandlerMediator
import mediator.NavigationMediator
import freedelivery.membership.MembershipState
import app.menu.MenuOverride
import app.menu.OfferNotifications
import currency.CurrencyFormatter
import menu.basket.checkout.BasketStateHandler
import menu.basket.checkout.ItemsNavigator
import app.basket.note.BasketAddNoteStateFactory
import preorder.PreorderDialogUiModel
import app.menu.pricing2.ServiceFeeBodyProvider
import app.menu.pricing2.ServiceFeeCompliantBodyProvider
import app.menu.pricing2.TimerWrapper
import menu.destination.ProductAction
import app.checkout.sheet.ProgressBarBottomSheetFactory
import model.ProgressBarBottomSheetUiModel
import model.ProgressBarBottomSheetUiState
import menu.repository.MenuRepository
import app.basket7.BasketActionOriginMapper
import app.basket7.ProductDetailsFeatureGate
import app.basket7.ServiceTypeHintResolver
import servicetoggle.ServiceTypeToggleUiModel
import menu.service.ServiceTabsBuilder
import menu.weldetor.toggle.WeldeTorDiscountToggleInvertUseCase
import app.analytics6.WeldeTorDiscountToggleTracker
import tooltip.BasketUpdateNoteStateStore
import tracking.AgeRestrictedItemTracker
import tracking.AnalyticsEventTracker
import tracking.DiscoveryComponentTracker
import tracking.LoyaltyCardTracker
import tracking.MenuEventTracker
import tracking.ProductEventTracker
import tracking.QuantityRestrictionMapper
import tracking.SearchEventTracker

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.carousel.CarouselComposeTracker
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.experiment.fullstack.AutoReloadForScheduledBasketFeature
import com.renvalio.experiment.fullstack.DeliveryFeeLegalFeatureFlags
import com.renvalio.experiment.fullstack.SerpSelectQuadaRaFeature
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.menu.domain.AddToBasketUseCase
import com.renvalio.menu.domain.AgeRestrictedItemsWarningUseCase
import com.renvalio.menu.domain.BasketItemChangedUseCase
import com.renvalio.menu.domain.BrandedItemsUseCase
import com.renvalio.menu.domain.CrossSellUseCase
import com.renvalio.menu.domain.GetActiveValviVanUseCase
import com.renvalio.menu.domain.GetAlternativeDeliveryNavigationUseCase
import com.renvalio.menu.domain.GetCategoryScreenStateUseCase
import com.renvalio.menu.domain.GetDishCarouselsUseCase
import com.renvalio.menu.domain.GetGroupOrderDestinationUseCase
import com.renvalio.menu.domain.GetLoyaltyUiModelUseCase
import com.renvalio.menu.domain.GetMenuManifestUseCase
import com.renvalio.menu.domain.GetMenuOverrideUseCase
import com.renvalio.menu.domain.GetOmnibusPricingUseCase
import com.renvalio.menu.domain.ItemSelectorEventHandler
import com.renvalio.menu.domain.LeaveValviVanBasketUseCase
import com.renvalio.menu.domain.LinkLoyaltySchemeUseCase
import com.renvalio.menu.domain.MenuNavigationTarget
import com.renvalio.menu.domain.OfferPriceCalculator
import com.renvalio.menu.domain.RemoveFromBasketUseCase
import com.renvalio.menu.domain.ServiceTypeRequirementHandler
import com.renvalio.menu.domain.ServiceTypeUpdateUseCase
import com.renvalio.menu.domain.ShouldShowBrandedItemsUseCase
import com.renvalio.menu.domain.ShowDishCarouselsUseCase
import com.renvalio.menu.domain.SwitchServiceTypeUseCase
import com.renvalio.menu.domain.TopUpTimerEntranceUseCase
import com.renvalio.menu.domain.UnlinkLoyaltySchemeUseCase
import com.renvalio.menu.domain.UpdateBasketNotesUseCase
import com.renvalio.menu.domain.UpdateBasketSubstitutionPreferenceUseCase
import com.renvalio.menu.domain.UpdateBasketUseCase
import com.renvalio.menu.domain.UpdateLocationUseCase
import com.renvalio.menu.domain.purchase.AddToPurchaseUseCase
import com.renvalio.menu.domain.purchase.LoadPurchaseUseCase
import com.renvalio.menu.domain.purchase.ObservePurchaseUseCase
import com.renvalio.menu.valvivan.ActiveValviVanDelegate
import com.renvalio.menu.model.mapper.AnimationStateMapper
import com.renvalio.menu.model.mapper.DisplayBasketMapper
import com.renvalio.menu.model.mapper.DisplayBasketTrayMapper
import com.renvalio.menu.model.mapper.DisplayRecommendationMapper
import com.renvalio.menu.model.mapper.HandleCrossSellQuickAdd
import com.renvalio.menu.model.mapper.MenuDetailsMapper
import com.renvalio.menu.model.mapper.MenuErrorMapper
import com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellSectionFactory

import java.time.Clock

import kotlin.properties.Delegates

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * View model for the menu screen. Most screen state is derived from menuQueryData, basketData and
 * _basketSync, so setting one of these can recompute several streams at once. The StateFlows below
 * are tied to viewModelScope and stop when the view model is cleared.
 */
class MenuViewModel(
    private val menuRepository: MenuRepository,
    private val getMenuManifestUseCase: GetMenuManifestUseCase,
    private val addToBasketUseCase: AddToBasketUseCase,
    private val updateBasketUseCase: UpdateBasketUseCase,
    private val removeFromBasketUseCase: RemoveFromBasketUseCase,
    private val switchServiceTypeUseCase: SwitchServiceTypeUseCase,
    private val switchMenuUseCase: ServiceTypeRequirementHandler,
    private val crossSellUseCase: CrossSellUseCase,
    private val deepLinkRestaurantVisitedUseCase: DeepLinkVisitTracker,
    private val displayBasketTrayMapper: DisplayBasketTrayMapper,
    private val displayBasketMapper: DisplayBasketMapper,
    private val displayReviewsMapper: MenuDetailsMapper,
    private val displayErrorMapper: MenuErrorMapper,
    private val crashLogger: CrashLogger,
    private val eventLogger: EventLogger,
    private val timerWrapper: TimerWrapper,
    private val eventTracker: EventTracker,
    private val basketChangesMapper: BasketChangesMapper,
    private val updateOfferNotifications: UpdateOfferNotificationsDelegate,
    private val showDishCarouselsUseCase: ShowDishCarouselsUseCase,
    private val showItemSelectorUseCase: ItemSelectorEventHandler,
    private val checkoutNavigator: BasketStateHandler,
    private val completeFreeItem: CompleteFreeItemUseCase,
    private val getDishCarouselsUseCase: GetDishCarouselsUseCase,
    private val clock: Clock,
    private val menuActivityIntentDataProvider: MenuActivityIntentDataProvider,
    private val serviceTypeHintResolver: ServiceTypeHintResolver,
    private val basketLoader: BasketLoader,
    private val itemsNavigator: ItemsNavigator,
    private val updateLocationUseCase: UpdateLocationUseCase,
    private val weldeTorDiscountToggleInvertUseCase: WeldeTorDiscountToggleInvertUseCase,
    private val getMenuOverrideUseCase: GetMenuOverrideUseCase,
    private val analyticsCategoryHorizontalMapper: GetAnalyticsContentPositionMapper,
    private val serviceTypeUpdateUseCase: ServiceTypeUpdateUseCase,
    private val carouselComposeTracker: CarouselComposeTracker,
    private val valviVanBasketUiModelFactory: ValviVanBasketUiModelFactory,
    private val leaveValviVanBasket: LeaveValviVanBasketUseCase,
    private val getCategoryScreenStateUseCase: GetCategoryScreenStateUseCase,
    private val basketItemChangedUseCase: BasketItemChangedUseCase,
    private val gridAllowedRestaurantsDelegate: GridViewEligibilityChecker,
    private val authStateProvider: AuthStateProvider,
    private val getActiveValviVanUseCase: GetActiveValviVanUseCase,
    private val sensitiveInformationConsentDelegate: SensitiveInformationConsentDelegate,
    private val updateBasketSubstitutionPreferenceUseCase: UpdateBasketSubstitutionPreferenceUseCase,
    private val valviVanTracker: ValviVanTracker,
    private val discoveryComponentTracker: DiscoveryComponentTracker,
    private val partnerContextDataMapper: MenuContextDataMapper,
    private val formFieldContextDataMapper: BasketPreferenceMapper,
    private val activeValviVanDelegate: ActiveValviVanDelegate,
    private val basketContextDataMapper: BasketContextDataMapper,
    private val menuEventTracker: MenuEventTracker,
    private val loyaltyEventTracker: LoyaltyCardTracker,
    private val offersEventTracker: ProductEventTracker,
    private val snowplowProductCategorySelectEventDataMapper: CategoryContextMapper,
    private val valneRaTracker: AnalyticsEventTracker,
    private val menuSearchTracker: SearchEventTracker,
    private val notesUiModelFactory: BasketAddNoteStateFactory,
    private val updateBasketNotesUseCase: UpdateBasketNotesUseCase,
    private val errorHandlerMediator: ErrorHandlerMediator,
    private val navigationMediator: NavigationMediator,
    private val resolveProductContextAttribute: QuantityRestrictionMapper,
    private val getGroupOrderDestinationUseCase: GetGroupOrderDestinationUseCase,
    private val crossSellScreenUiModelFactory: CrossSellSectionFactory,
    private val ageRestrictedItemTracker: AgeRestrictedItemTracker,
    private val hasProductDetailsEnabled: ProductDetailsFeatureGate,
    private val serviceTypeToggleUiModelFactory: ServiceTabsBuilder,
    private val basketUiModelFactory: BasketUiModelFactory,
    private val preorderDialogUiModelFactory: PreorderDialogFactory,
    private var weldeTorDiscountToggleAnalytics: WeldeTorDiscountToggleTracker,
    private val ageRestrictedItemsWarningUseCase: AgeRestrictedItemsWarningUseCase,
    private val basketActionOriginTrackingResolver: BasketActionOriginMapper,
    private val itemSelectorNoteTrackerDelegate: ItemSelectorNoteTrackerDelegate,
    private val notesTooltipStateStore: BasketUpdateNoteStateStore,
    private val freeDeliveryBasketUseCase: FreeDeliveryBasketUseCase,
    private val moneyFormatter: CurrencyFormatter,
    private val menuViewModelFeatures: MenuViewModelFeatures,
    private val itemSelectorTrackerDelegate: ItemSelectorTrackerDelegate,
    private val deliveryFeeLegalFeature: DeliveryFeeLegalFeatureFlags,
    private val serviceFeeLegalFeature: ServiceFeeLegalFeature,
    private val getBrandedItemsUseCase: BrandedItemsUseCase,
    private val brandedCampaignUiModelFactory: BrandedCampaignMapper,
    private val shouldShowBrandedItemsUseCase: ShouldShowBrandedItemsUseCase,
    private val brandedExperienceTracking: BrandedExperienceTracker,
    private val depositInfoTextConfig: DepositInfoTextCountryConfiguration,
    private val serviceFeeCountryConfig: ServiceFeeBodyProvider,
    private val serviceFeeCompliantCountryConfig: ServiceFeeCompliantBodyProvider,
    private val feesAndChargesUiModelFactory: FeesAndChargesUiModelFactory,
    private val deliveryFeeInfoUiModelFactory: DeliveryFeeInfoUiModelFactory,
    private val progressBarBottomSheetUiModelFactory: ProgressBarBottomSheetFactory,
    private val getLoyaltyUiModelUseCase: GetLoyaltyUiModelUseCase,
    private val displayRecommendationMapper: DisplayRecommendationMapper,
    private val loginGate: LoginGate,
    private val mapProgressBarAnimationState: AnimationStateMapper,
    private val mapOfferContextData: OfferMapper,
    private val selectFulfillmentTimeEnabledFeature: SerpSelectQuadaRaFeature,
    private val loadDateTimeSelectionUseCase: SelectedDateTimeProvider,
    private val addToPurchaseUseCase: AddToPurchaseUseCase,
    private val linkLoyaltySchemeUseCase: LinkLoyaltySchemeUseCase,
    private val unlinkLoyaltySchemeUseCase: UnlinkLoyaltySchemeUseCase,
    private val loyaltySchemeLinkingErrorResolver: LoyaltyErrorMapper,
    private val observePurchaseUseCase: ObservePurchaseUseCase,
    private val menuAutoReloadForScheduledBasketFeature: AutoReloadForScheduledBasketFeature,
    private val alternativeDeliveryNavigationUseCase: GetAlternativeDeliveryNavigationUseCase,
    private val topUpTimerEntranceUseCase: TopUpTimerEntranceUseCase,
    private val loadPurchaseUseCase: LoadPurchaseUseCase,
    private val calculateOfferPricesUseCase: OfferPriceCalculator,
    private val menuOfferPriceEngineRefactorFeature: MenuOfferPriceEngineRefactoredFeature,
    private val getOmnibusPricingUseCase: GetOmnibusPricingUseCase,
    private val handleCrossSellQuickAdd: HandleCrossSellQuickAdd
) : ViewModel() {

    private var activeValviVan: ActiveGroupOrdering? = null

    private var hasSeenBrandedItemsSheet = false

    private var hasTrackedVoucherNotificationLoad = false

    private var isCategoryBarShowing = false

    private var isToolbarTitleShowing = false

    private var lastOfferForTracking: DisplayOffer? = null

    // One-shot UI flags kept for the lifetime of this view model
    private var displayViewItemsUserPrompt: Boolean by Delegates.observable(false) { _, _, _ -> }
    private var hasMenuOpenedFromReferralCampaign: Boolean by Delegates.observable(false) { _, _, _ -> }
    private var hasFiredSubstitutionSnowplowView: Boolean by Delegates.observable(false) { _, _, _ -> }
    private var hasPlayedTimerEntranceAnimation: Boolean by Delegates.observable(false) { _, _, _ -> }

    private var shouldShowCrossSell = false

    // Wrapped in SingleEvent because LiveData hands its last value to every new observer. The
    // wrapper lets a re-observing screen tell whether the prompt was already handled.
    private val valviVanPromptEvent =
        MutableLiveData<SingleEvent<GroupOrderingPrompt>>()

    private val groupOrderUiEvent =
        MutableLiveData<SingleEvent<UiEventMarker>>()

    // A default MutableSharedFlow has no replay and no buffer. An event emitted while nobody
    // collects is dropped, and with collectors present emit suspends until each has received it.
    private val groupOrderSubstitutionsUiEvent =
        MutableSharedFlow<GoToGroupOrderSubstitutionScreenEvent>()

    private val snackBarEvent =
        MutableLiveData<SingleEvent<SnackbarEvent>>()

    private val snackBarEventsForItemSelector =
        MutableLiveData<SingleEvent<SnackbarEvent>>()

    private val updateAllowSetEvent =
        MutableLiveData<SingleEvent<UpdateAllowSetEvent>>()

    // Compose state holding a one-shot route. It starts as Idle, so the first composition has a
    // route to read before any navigation is requested.
    private val _basketRoute: MutableState<SingleEvent<Route>> = mutableStateOf(SingleEvent(Route.Idle))

    val basketRoute: State<SingleEvent<Route>> = _basketRoute

    // A null from the intent provider is replaced so the property is always a non-null String. It
    // is read once, at construction.
    val auctionId: String = menuActivityIntentDataProvider.auctionId ?: ""

    val auctionCampaignId: String = menuActivityIntentDataProvider.auctionCampaignId ?: ""

    private val fromMidRollPartnerBanner =
        false

    private val _keyBoardHideEvent = MutableLiveData<SingleEvent<Boolean>>()

    private val _displayBasketData = MediatorLiveData<DisplayBasket>()

    private val _selectedCategoryId = MutableLiveData<SelectedCategory>()

    private val menuQueryData = MutableLiveData<MenuQuery>()

    private val _searchQueryData = MutableLiveData<String>()

    private val analyticsViewExtrasStateData = MutableLiveData<MenuStatus>()

    private val basketData = MediatorLiveData<Basket>()

    private val _basketSync = MutableLiveData<SyncState>()

    private val _crossSellData = MediatorLiveData<DomainCrossSells>()

    private val _displayItemSelectorBasketData = MediatorLiveData<DisplayItemSelectorBasket>()

    private val offerNotificationsData = MediatorLiveData<OfferNotifications>()

    private val itemAndCategoryGarviMexData = MediatorLiveData<ItemAndCategoryGarviMex>()

    private val _groupOrderDestination = MutableLiveData<SingleEvent<MenuState>>()
    private val groupOrderDestination: LiveData<SingleEvent<MenuState>> = _groupOrderDestination

    // peekContent reads the destination without consuming the SingleEvent. The cross-icon flag
    // therefore follows every new destination, even one whose event a screen has already handled.
    private val shouldDisplayBackActionIconAsCross: LiveData<Boolean> = _groupOrderDestination.map {
        it.peekContent().showCrossIcon
    }

    // The progress bar animation starts disabled until a playback state is set.
    private val progressBarAnimationState = MutableStateFlow(PlaybackState.DISABLED)

    private val _loyaltyData = MutableLiveData<LoyaltyCard>()

    private val _omnibusPricingData = MutableLiveData<OmnibusPricing>()

    // Destructures MenuQuery, and its first component is the menu. LiveData.map emits on every set
    // of menuQueryData, including a set with an equal menu, so everything derived from the menu
    // recomputes each time.
    private val domainMenuData: LiveData<DomainMenu> = menuQueryData.map { (menu, _) ->
        menu
    }

    private val menuOverrideData = MutableLiveData<MenuOverride>()

    private val _isBasketActive = MutableLiveData<Boolean>()

    // Recomputed from the feature config for each menu emission, so the flag can differ between
    // menus within one view model.
    private val isPurchaseSummarySingleContributorEnabled: LiveData<Boolean> = domainMenuData.map { menu ->
        menuViewModelFeatures.isPurchaseSummarySingleContributorEnabled(menu)
    }

    // lazy runs the use case once, on first access, and every later read returns that same result.
    private val purchase by lazy { observePurchaseUseCase() }

    // The second component of MenuQuery is the items. This changes together with domainMenuData
    // whenever menuQueryData is set.
    private val domainItemsData: LiveData<DomainItems> = menuQueryData.map { (_, items) ->
        items
    }

    private val allowedGridRestaurantsData = MutableLiveData<Set<String>>()

    // Eligibility is recomputed from the allowed set each time that set is replaced.
    private val isGridViewEnabledForRestaurantData: LiveData<Boolean> =
        allowedGridRestaurantsData.map(gridAllowedRestaurantsDelegate::isGridViewEligible)

    // This is the inverse of grid eligibility, and null maps to false. Example: eligible true
    // gives false, eligible false gives true.
    private val isProductEnergyLabelEnabled: LiveData<Boolean> = isGridViewEnabledForRestaurantData.map {
        it?.not() ?: false
    }

    // Exposed only as LiveData so this class's readers cannot set it. Its value comes from the
    // sources attached to the mediator, and it stays empty until one of them emits.
    private val displayItemData: LiveData<DisplayItems> = MediatorLiveData()

    private val displaySearchItemsData: LiveData<SearchState> = MediatorLiveData()

    private val _displayItemSelectorItemData = MutableLiveData<SingleEvent<DisplayItemSelectorItem>>()
    private val _itemSelectorItemNotes = MutableLiveData<SingleEvent<String>>()
    private val _menuFreeItemUiStateData = MediatorLiveData<SingleEvent<FreeItemUiState>>()

    // Dish carousels are rebuilt from each emitted menu.
    private val displayDishesData: LiveData<List<DisplayDish>> = domainMenuData.map { menu ->
        getDishCarouselsUseCase(menu)
    }

    private val displayPlaceHoldersData = MutableLiveData<SingleEvent<Boolean>>()

    private val categorySelectedData = MutableLiveData<SingleEvent<ScreenResult>>()

    // Feature flags are derived from each menu rather than read once, so switching menus can
    // change them.
    private val displayMenuFeatureFlags: LiveData<DisplayMenu.DisplayMenuFeatureFlags> = domainMenuData.map { menu ->
        menuViewModelFeatures.displayMenuFeatureFlags(menu)
    }

    // The date-time label is recomputed on every basket sync state, including repeated equal
    // states.
    private val dateTimeSelection: LiveData<String> = _basketSync.map { syncState ->
        loadDateTimeSelectionUseCase(syncState)
    }

    // Read-only view of a mediator. The progress bar combine below waits on its first value.
    private val displayMenuData: LiveData<DisplayMenu> = MediatorLiveData()

    // True only when the display items list is non-empty. The flow follows displayItemData only
    // while it is being collected.
    private val itemsDisplayed: Flow<Boolean> = displayItemData.asFlow().map { displayItems ->
        displayItems.data.isNotEmpty()
    }

    // Lazily starts collecting the basket on the first subscriber and keeps collecting until
    // viewModelScope is cancelled. NotVisible is exposed until the basket mediator gets its first
    // value.
    private val topUpTimer: StateFlow<TopUpTimerState> = basketData.asFlow()
        .map { basket -> topUpTimerEntranceUseCase(basket) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = TopUpTimerState.NotVisible
        )

    private val displayAnalyticsViewMenuData: LiveData<SingleEvent<ViewMenuEvent>> = MediatorLiveData()

    private val _displayBasketTrayData = MutableLiveData<DisplayBasketTray>()

    private val _isProgressBarSheetVisible =
        MutableStateFlow(false)

    // combine emits only after basket, free-item state and display menu have each produced a
    // value. peekContent reads the free-item event without marking it handled, so other observers
    // of it still receive it.
    private val baseProgressBarUiModelFlow: Flow<ProgressBarBottomSheetUiModel> =
        combine(
            basketData.asFlow(),
            _menuFreeItemUiStateData.asFlow(),
            displayMenuData.asFlow()
        ) { basket, uiState, displayMenu ->
            progressBarBottomSheetUiModelFactory.getProgressBarBottomSheetUiModel(
                basket = basket,
                freeItemUiState = uiState.peekContent(),
                displayMenu = displayMenu
            )
        }

    // The initial default state is exposed until the base flow has emitted, even if the visibility
    // flag changes before that. WhileSubscribed() stops the upstream as soon as the last collector
    // leaves and restarts it on the next subscribe.
    val progressBarBottomSheetUiState: StateFlow<ProgressBarBottomSheetUiState> =
        combine(
            _isProgressBarSheetVisible,
            baseProgressBarUiModelFlow
        ) { isProgressBarSheetVisible, progressBarBottomSheetUiModel ->
            ProgressBarBottomSheetUiState(
                uiModel = progressBarBottomSheetUiModel,
                isProgressBarSheetVisible = isProgressBarSheetVisible
            )
        }.stateIn(
            scope = viewModelScope,
            initialValue = ProgressBarBottomSheetUiState(),
            started = SharingStarted.WhileSubscribed()
        )

    private val analyticsBasketViewData: LiveData<SingleEvent<ViewBasketEvent>> = MediatorLiveData()

    private val _persistedSnackBarEvent = MutableLiveData<EventBase>()

    private val _displayGroupBasket = MediatorLiveData<DisplayGroupBasket>()
    private val displayGroupBasket: LiveData<DisplayGroupBasket> = _displayGroupBasket

    // A fresh group ordering UI model is built for every group basket emission.
    private val valviVanBasketUiModel: LiveData<ValviVanBasketUiModel> =
        displayGroupBasket.map { displayGroupBasket ->
            valviVanBasketUiModelFactory.build(displayGroupBasket = displayGroupBasket)
        }

    private val _groupOrderMenuData = MediatorLiveData<GroupOrderMenuData>()
    private val groupOrderMenuData: LiveData<GroupOrderMenuData> = _groupOrderMenuData

    private val selectedCategoryIdForDisplayData = MutableLiveData<MenuNavigationTarget>()

    // A new SingleEvent is wrapped around each category state, so every change to the display
    // items produces an event the screen can handle once.
    private val displayCategoryItemsData: LiveData<SingleEvent<CategoryScreenState>> =
        displayItemData.map { category ->
            SingleEvent(getCategoryScreenStateUseCase(category))
        }

    // This starts with a default state, so observers receive a value as soon as they attach
    // instead of waiting for the first update.
    private val _crossSellScreenState =
        MutableLiveData<CrossSellScreenState>(CrossSellScreenState())
    private val crossSellScreenState: LiveData<CrossSellScreenState> =
        _crossSellScreenState

    private val _productActionState = MutableLiveData<SingleEvent<ProductAction>>()
    private val productActionState: LiveData<SingleEvent<ProductAction>> = _productActionState

    private val _wasServiceTypeSwitched = MutableLiveData<SingleEvent<Boolean>>()

    private val _serviceTypeToggle = MediatorLiveData<ServiceTypeToggleUiModel>()

    private val _preorderWarningDialog = MediatorLiveData<SingleEvent<PreorderDialogUiModel>>()

    // Null until a purchasable membership state is known.
    private val _showBriroTixInfo: Flow<MembershipState.PurchasableState?> =
        MutableStateFlow<MembershipState.PurchasableState?>(null)

    // Null until a basket UI model has been built.
    private val _basketUiModel: Flow<BasketUiModel?> = MutableStateFlow<BasketUiModel?>(null)

    private val showNotesTip = MutableLiveData<Boolean>()

    // Starts as EMPTY, so the branded UI model below always has a campaign to map from.
    private val brandedCampaignData: StateFlow<BrandedCampaign> = MutableStateFlow(BrandedCampaign.EMPTY)

    // The initial value is built synchronously from the current campaign, which starts as EMPTY,
    // so a first read has a model without waiting for the mapping to run. Lazily means the mapping
    // starts on the first subscriber and never stops before the scope ends.
    private val brandedCampaignUiModel: StateFlow<BrandedCampaignUiModel> = brandedCampaignData.map { campaignData ->
        brandedCampaignUiModelFactory.createUiModel(campaignData)
    }.stateIn(
        scope = viewModelScope,
        initialValue = brandedCampaignUiModelFactory.createUiModel(brandedCampaignData.value),
        started = SharingStarted.Lazily
    )

    // Read-only view of a mediator carrying menu, basket and items together, so the three always
    // arrive as one consistent set.
    private val displayBasketMediator: LiveData<Triple<DomainMenu, Basket, DomainItems>> = MediatorLiveData()

    // Read once on first access and then fixed. LiveData.map only computes while observed, so if
    // this is read before the grid flag has a value it stays false for the life of the view model,
    // even if the flag later turns true.
    private val isProductGrid by lazy { isGridViewEnabledForRestaurantData.value == true }

    // Loyalty details start in Loading, so the screen shows a loading state before any loyalty
    // data arrives.
    private val _loyaltyScreenState =
        MutableStateFlow<LoyaltyScreenState>(LoyaltyScreenState.InitialProductDetailsState.Loading)
    val loyaltyScreenState: StateFlow<LoyaltyScreenState> = _loyaltyScreenState.asStateFlow()

    // The route starts as Idle, meaning no loyalty navigation is pending.
    private val _loyaltyRoute =
        MutableStateFlow<LoyaltyRoute>(LoyaltyRoute.Idle)
    val loyaltyRoute: StateFlow<LoyaltyRoute> =
        _loyaltyRoute.asStateFlow()
}
