package com.renvalio.menu.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import analyticsmapper.CategoryHorizontalMapper
import app.auth6.SessionProvider
import menu.domain.mapper.MenuItemMapper
import basketstate.VoucherNotificationState
import basketui.BasketUiFeatureFlags
import app.basket.ui4.BasketUiModelFactory
import basketui.BasketUiModelInput
import app.menu.preorder.BrandedCampaignMapper
import app.menu.preorder.PreorderDialogFactory
import app.basket9.BrandedCampaignUiModel
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.carousel.CarouselComposeTracker
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.experiment.fullstack.AutoReloadForScheduledBasketFeature
import com.renvalio.experiment.fullstack.DeliveryFeeLegalFeatureFlags
import com.renvalio.experiment.fullstack.SerpSelectQuadaRaFeature
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.menu.domain.AddToBasketUseCase
import com.renvalio.menu.domain.AgeRestrictedItemsWarningUseCase
import com.renvalio.menu.domain.AlternativeDeliveryNavigationUseCase
import com.renvalio.menu.domain.BasketItemChangedUseCase
import com.renvalio.menu.domain.BrandedItemsUseCase
import com.renvalio.menu.domain.CarValviVanUseCase
import com.renvalio.menu.domain.CrossSellUseCase
import com.renvalio.menu.domain.GetActiveValviVanUseCase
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
import com.renvalio.menu.model.mapper.DisplayReviewsMapper
import com.renvalio.menu.model.mapper.HandleCrossSellQuickAdd
import com.renvalio.menu.model.mapper.MenuErrorMapper
import com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellSectionFactory
import app.menu.pricing2.ServiceFeeBodyProvider
import app.menu.pricing2.ServiceFeeCompliantBodyProvider
import app.menu.pricing2.TimerWrapper
import basket.core.SensitiveInformationConsentDelegate
import app.menu.mapping.BasketContextDataMapper
import app.menu.mapping.CategoryContextMapper
import contextdata.FormFieldContextMapper
import app.menu.mapping.OfferMapper
import contextdata.PartnerContextMapper
import app.coroutine.DispatcherSet
import datetime.picker.SelectedDateTimeProvider
import app.deeplink3.DeepLinkVisitTracker
import app.deposit.info.DepositInfoTextCountryConfiguration
import app.evaluation.FeatureManager
import app.features.MenuOfferPriceEngineRefactoredFeature
import app.features.MenuViewModelFeatures
import app.basket.fees2.DeliveryFeeInfoUiModelFactory
import app.basket.fees2.FeeListUiModelFactory
import app.freedelivery.usecase.FreeDeliveryBasketUseCase
import app.freeitem.FreeItemMenuHandler
import app.freeitem.SetupFreeItemDataUpdateDelegate
import app.basket.group.ValviVanBasketUiModelFactory
import app.tracking.menu.ValviVanTracker
import menu.MenuIntentParams
import app.basket.notes.BasketNoteDispatcher
import app.basket.notes.MenuItemEventTracker
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import livedata.Event
import livedata.combineDisplayBasketData
import livedata.combineGroupBasket
import livedata.combineGroupMenu
import livedata.combineToPair
import livedata.combineToTriple
import livedata.mergeToPair
import livedata.mergeToTriple
import livedata.zipToTriple
import app.logging3.CrashLogger
import app.loyalty.state.LoyaltyScreenState
import loyalty.errors.LoyaltyErrorMapper
import app.menu.mediator.BasketErrorView
import app.menu.mediator.DisplayItemsMediator
import app.menu.mediator.DisplayMenuMediator
import app.menu.mediator.GridEligibilityFilter
import app.menu.mediator.MenuEventSource
import app.domain.BrandedCampaign
import menumodel.GroupOrderDestination
import menumodel.toBasketStatus
import model.BasketTrayData
import model.BasketUiData
import model.CategorySelection
import model.DisplayBasketTray
import app.basket.display.DisplayGroupBasket
import app.basket.display.GroupOrderMenuData
import model.ProgressBarAnimationState
import currency.CurrencyFormatter
import menu.basket.checkout.BasketStateHandler
import menu.basket.checkout.ItemsNavigator
import app.basket.note.BasketAddNoteStateFactory
import app.checkout.sheet.ProgressBarBottomSheetFactory
import model.ProgressBarBottomSheetUiState
import menu.repository.MenuRepository
import app.basket7.BasketActionOriginMapper
import app.basket7.ProductDetailsFeatureGate
import app.basket7.ServiceTypeHintResolver
import mediator.search.SearchMediatorSelector
import servicetoggle.ServiceTypeToggleUiModel
import menu.service.ServiceTabsBuilder
import app.menu.tellenia.WeldeTorStatusUseCase
import app.analytics6.WeldeTorDiscountToggleTracker
import menu.weldetor.toggle.WeldeTorDiscountToggleInvertUseCase
import menu.weldetor.toggle.WeldeTorDiscountToggleStateUseCase
import tooltip.NotesTooltipStateStore
import tracking.AgeRestrictedItemTracker
import tracking.AnalyticsEventTracker
import tracking.BasketEventTracker
import tracking.DiscoveryTracker
import tracking.LoyaltyCardTracker
import tracking.ProductEventTracker
import tracking.QuantityRestrictionMapper
import tracking.SearchEventTracker
import branded.BrandedExperienceTracking
import java.time.Clock
import java.time.Duration

/**
 * Builds the whole menu screen state from one trigger. menuQueryData feeds domainMenuData, which
 * feeds items, dishes, basket tray, basket and progress bar pipelines. The init block assigns each
 * holder before the pipelines that read it, so moving an assignment below its first use breaks
 * construction.
 */
@Suppress("TooManyFunctions")
class MenuViewModel(
    dispatchers: DispatcherSet,
    savedStateHandle: SavedStateHandle,
    private val menuRepository: MenuRepository,
    val getMenuManifestUseCase: GetMenuManifestUseCase,
    private val addToBasketUseCase: AddToBasketUseCase,
    private val updateBasketUseCase: UpdateBasketUseCase,
    private val removeFromBasketUseCase: RemoveFromBasketUseCase,
    private val switchServiceTypeUseCase: SwitchServiceTypeUseCase,
    private val switchMenuUseCase: ServiceTypeRequirementHandler,
    private val crossSellUseCase: CrossSellUseCase,
    private val deepLinkRestaurantVisitedUseCase: DeepLinkVisitTracker,
    private val displayBasketTrayMapper: DisplayBasketTrayMapper,
    private val displayBasketMapper: DisplayBasketMapper,
    private val displayReviewsMapper: DisplayReviewsMapper,
    private val displayErrorMapper: MenuErrorMapper,
    private val crashLogger: CrashLogger,
    private val eventLogger: EventLogger,
    val timerWrapper: TimerWrapper,
    private val eventTracker: EventTracker,
    displayItemsMediator: DisplayItemsMediator,
    displaySearchItemsMediatorFactory: SearchMediatorSelector,
    private val basketChangesMapper: MenuItemMapper,
    private val updateOfferNotifications: UpdateOfferNotificationsDelegate,
    getItemAndCategoryGarviMexDelegate: GetItemAndCategoryGarviMexDelegate,
    displayMenuMediator: DisplayMenuMediator,
    private val showDishCarouselsUseCase: ShowDishCarouselsUseCase,
    private val showItemSelectorUseCase: ItemSelectorEventHandler,
    private val checkoutNavigator: BasketStateHandler,
    setupFreeItemDataUpdate: SetupFreeItemDataUpdateDelegate,
    private val completeFreeItem: FreeItemMenuHandler,
    private val getDishCarouselsUseCase: GetDishCarouselsUseCase,
    private val clock: Clock,
    featureManagement: FeatureManager,
    private val menuActivityIntentDataProvider: MenuIntentParams,
    private val serviceTypeHintResolver: ServiceTypeHintResolver,
    private val basketLoader: BasketLoader,
    private val itemsNavigator: ItemsNavigator,
    private val updateLocationUseCase: UpdateLocationUseCase,
    weldeTorStatusUseCase: WeldeTorStatusUseCase,
    weldeTorDiscountToggleStateUseCase: WeldeTorDiscountToggleStateUseCase,
    private val weldeTorDiscountToggleInvertUseCase: WeldeTorDiscountToggleInvertUseCase,
    private val getMenuOverrideUseCase: GetMenuOverrideUseCase,
    private val analyticsCategoryHorizontalMapper: CategoryHorizontalMapper,
    private val serviceTypeUpdateUseCase: ServiceTypeUpdateUseCase,
    private val carouselComposeTracker: CarouselComposeTracker,
    private val valviVanBasketUiModelFactory: ValviVanBasketUiModelFactory,
    private val leaveValviVanBasket: LeaveValviVanBasketUseCase,
    private val getCategoryScreenStateUseCase: GetCategoryScreenStateUseCase,
    private val basketItemChangedUseCase: BasketItemChangedUseCase,
    private val gridAllowedRestaurantsDelegate: GridViewEligibilityChecker,
    private val authStateProvider: SessionProvider,
    gridViewEnabledForRestaurantMediator: GridEligibilityFilter,
    private val getActiveValviVanUseCase: GetActiveValviVanUseCase,
    val sensitiveInformationConsentDelegate: SensitiveInformationConsentDelegate,
    private val updateBasketSubstitutionPreferenceUseCase: UpdateBasketSubstitutionPreferenceUseCase,
    private val valviVanTracker: ValviVanTracker,
    private val discoveryComponentTracker: DiscoveryTracker,
    private val partnerContextDataMapper: PartnerContextMapper,
    private val formFieldContextDataMapper: FormFieldContextMapper,
    private val activeValviVanDelegate: ActiveValviVanDelegate,
    private val basketContextDataMapper: BasketContextDataMapper,
    private val menuEventTracker: BasketEventTracker,
    private val loyaltyEventTracker: LoyaltyCardTracker,
    private val offersEventTracker: ProductEventTracker,
    private val snowplowProductCategorySelectEventDataMapper: CategoryContextMapper,
    private val valneRaTracker: AnalyticsEventTracker,
    private val menuSearchTracker: SearchEventTracker,
    private val notesUiModelFactory: BasketAddNoteStateFactory,
    private val updateBasketNotesUseCase: UpdateBasketNotesUseCase,
    private val errorHandlerMediator: BasketErrorView,
    private val navigationMediator: MenuEventSource,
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
    private val itemSelectorNoteTrackerDelegate: BasketNoteDispatcher,
    private val notesTooltipStateStore: NotesTooltipStateStore,
    carValviVanUseCase: CarValviVanUseCase,
    private val freeDeliveryBasketUseCase: FreeDeliveryBasketUseCase,
    private val moneyFormatter: CurrencyFormatter,
    private val menuViewModelFeatures: MenuViewModelFeatures,
    private val itemSelectorTrackerDelegate: MenuItemEventTracker,
    private val deliveryFeeLegalFeature: DeliveryFeeLegalFeatureFlags,
    private val serviceFeeLegalFeature: ServiceFeeLegalFeature,
    private val getBrandedItemsUseCase: BrandedItemsUseCase,
    private val brandedCampaignUiModelFactory: BrandedCampaignMapper,
    private val shouldShowBrandedItemsUseCase: ShouldShowBrandedItemsUseCase,
    private val brandedExperienceTracking: BrandedExperienceTracking,
    private val depositInfoTextConfig: DepositInfoTextCountryConfiguration,
    private val serviceFeeCountryConfig: ServiceFeeBodyProvider,
    private val serviceFeeCompliantCountryConfig: ServiceFeeCompliantBodyProvider,
    private val feesAndChargesUiModelFactory: FeeListUiModelFactory,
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
    private val alternativeDeliveryNavigationUseCase: AlternativeDeliveryNavigationUseCase,
    private val topUpTimerEntranceUseCase: TopUpTimerEntranceUseCase,
    private val loadPurchaseUseCase: LoadPurchaseUseCase,
    private val calculateOfferPricesUseCase: OfferPriceCalculator,
    private val menuOfferPriceEngineRefactorFeature: MenuOfferPriceEngineRefactoredFeature,
    private val getOmnibusPricingUseCase: GetOmnibusPricingUseCase,
    private val handleCrossSellQuickAdd: HandleCrossSellQuickAdd
) : ViewModel() {

    // A plain field, not saved state like the flags below. After process death it resets to false,
    // and the voucher notification load can be tracked again.
    private var hasTrackedVoucherNotificationLoad = false

    // Assigned once in init from the saved state, and null when the key is absent.
    val auctionId: String?

    // Flags kept in the SavedStateHandle so they survive process death
    private var displayViewItemsUserPrompt: Boolean by SavedStateProperty(savedStateHandle, true)
    private var hasMenuOpenedFromReferralCampaign: Boolean by SavedStateProperty(savedStateHandle, false)
    private var hasFiredSubstitutionSnowplowView: Boolean by SavedStateProperty(savedStateHandle, false)
    // Read and written only through the top-up timer lambdas below.
    private var hasPlayedTimerEntranceAnimation: Boolean by SavedStateProperty(savedStateHandle, false)

    // Built on first read, not at construction.
    private val purchase by lazy { createPurchaseFlow() }

    private val isProductGrid by lazy { resolveProductGrid() }

    init {
        shouldShowCrossSell = true
        valviVanPromptEvent = MutableLiveData()
        groupOrderUiEvent = MutableLiveData()
        groupOrderSubstitutionsUiEvent = MutableSharedFlow()
        snackBarEvent = MutableLiveData()
        snackBarEventsForItemSelector = MutableLiveData()
        updateAllowSetEvent = MutableLiveData()
        // Event(null) means no basket navigation is pending.
        _basketRoute = mutableStateOf(Event(null))
        basketRoute = _basketRoute
        // Both auction values are read once from the saved state and are null when the key is
        // absent.
        auctionId = savedStateHandle["auction_id"]
        auctionCampaignId = savedStateHandle["auction_campaign_id"]
        // A missing key reads as null, and == true turns that into false.
        fromMidRollPartnerBanner = savedStateHandle.get<Boolean>("from_mid_roll_partner_banner") == true
        _keyBoardHideEvent = MutableLiveData()
        _displayBasketData = MediatorLiveData()
        _selectedCategoryId = MutableLiveData()
        // This is backed by the SavedStateHandle key, so the last query is restored after process
        // death. Every downstream pipeline reloads from it through domainMenuData. Setting a new
        // value here is what triggers a menu reload.
        menuQueryData = savedStateHandle.getLiveData("menu_query_data")
        _searchQueryData = MutableLiveData()
        analyticsViewExtrasStateData = MutableLiveData()
        basketData = MediatorLiveData()
        _basketSync = MutableLiveData()
        _crossSellData = MediatorLiveData()
        _displayItemSelectorBasketData = MediatorLiveData()
        offerNotificationsData = MediatorLiveData()
        itemAndCategoryGarviMexData = MediatorLiveData()
        // Starting with Event(None) gives observers a non-null value before any destination is
        // resolved.
        _groupOrderDestination = MutableLiveData(Event(GroupOrderDestination.None))
        groupOrderDestination = _groupOrderDestination
        // Read once from the intent parameters at construction.
        shouldDisplayBackActionIconAsCross =
            MutableLiveData(menuActivityIntentDataProvider.shouldDisplayBackActionIconAsCross())
        // IDLE is the state only until a tray or basket collection starts, where onStart sets
        // FINISHED.
        progressBarAnimationState = MutableStateFlow(ProgressBarAnimationState.IDLE)
        _loyaltyData = MutableLiveData()
        _omnibusPricingData = MutableLiveData()
        // switchMap stops observing the previous load when a new query arrives. A superseded
        // query's result never reaches domainMenuData.
        domainMenuData = menuQueryData.switchMap { query -> loadDomainMenu(query) }
        menuOverrideData = MutableLiveData()
        _isBasketActive = MutableLiveData()
        // The liveData builder evaluates the flag when the LiveData first becomes active, not at
        // construction.
        isPurchaseSummarySingleContributorEnabled = liveData {
            emit(menuViewModelFeatures.isPurchaseSummarySingleContributorEnabled())
        }
        domainItemsData = domainMenuData.switchMap { domainMenu -> loadDomainItems(domainMenu) }
        // Null until grid-allowed restaurants are supplied. Grid eligibility is derived from it
        // together with the domain menu.
        allowedGridRestaurantsData = MutableLiveData(null)
        isGridViewEnabledForRestaurantData = gridViewEnabledForRestaurantMediator.isGridViewEnabled(
            allowedGridRestaurantsData,
            domainMenuData,
            gridAllowedRestaurantsDelegate
        )
        isProductEnergyLabelEnabled = liveData {
            emit(menuViewModelFeatures.isProductEnergyLabelEnabled())
        }
        displayItemData = displayItemsMediator.createDisplayItemsData(
            domainItemsData,
            menuOverrideData,
            basketData,
            domainMenuData,
            itemAndCategoryGarviMexData,
            isGridViewEnabledForRestaurantData,
            viewModelScope,
            isProductEnergyLabelEnabled,
            loyaltyData,
            itemCardOmnibusPricing
        )
        displaySearchItemsData = displaySearchItemsMediatorFactory.create().createDisplaySearchItemsData(
            domainMenuData,
            domainItemsData,
            menuOverrideData,
            basketData,
            _searchQueryData.asFlow(),
            itemAndCategoryGarviMexData,
            viewModelScope,
            isGridViewEnabledForRestaurantData,
            liveData { emit(menuViewModelFeatures.isSearchItemsFeatureEnabled()) },
            isProductEnergyLabelEnabled,
            liveData { emit(menuViewModelFeatures.isItemCardFeatureEnabled()) },
            loyaltyData,
            itemCardOmnibusPricing
        )
        _displayItemSelectorItemData = MutableLiveData()
        _itemSelectorItemNotes = MutableLiveData()
        _menuFreeItemUiStateData = MediatorLiveData()
        displayDishesData = combineDisplayDishesSources(
            domainMenuData,
            domainItemsData,
            menuOverrideData,
            basketData,
            itemAndCategoryGarviMexData,
            itemCardOmnibusPricing
        ).switchMap { sources -> createDisplayDishes(sources) }
        displayPlaceHoldersData = MutableLiveData()
        categorySelectedData = MutableLiveData(Event(CategorySelection.None))
        displayMenuFeatureFlags = domainMenuData.switchMap { domainMenu -> createDisplayMenuFeatureFlags(domainMenu) }
        // When the feature is off, nothing is emitted. This LiveData then holds no value instead
        // of a default, and consumers that wait for every source see nothing from it.
        dateTimeSelection = liveData {
            if (selectFulfillmentTimeEnabledFeature.isFeatureEnabledSafe()) {
                emit(loadDateTimeSelectionUseCase())
            }
        }
        displayMenuData = displayMenuMediator.createDisplayMenuData(
            domainMenuData,
            basketData,
            menuOverrideData,
            offerNotificationsData,
            weldeTorStatusUseCase(domainMenuData.asFlow()).asLiveData(),
            liveData { emit(menuViewModelFeatures.isWeldeTorFeatureEnabled()) },
            errorMessageData,
            displayDishesData,
            itemAndCategoryGarviMexData,
            displayPlaceHoldersData,
            displayItemData,
            categorySelectedData,
            isGridViewEnabledForRestaurantData,
            carValviVanUseCase().asLiveData(),
            liveData { emit(menuViewModelFeatures.isValviVanFeatureEnabled()) },
            displayMenuFeatureFlags,
            viewModelScope,
            loyaltyData,
            dateTimeSelection
        )
        // distinctUntilChanged passes on only changes of hasItems. Repeated menu emissions with
        // the same answer do not reach the timer.
        itemsDisplayed = displayMenuData.asFlow()
            .map { displayMenu -> displayMenu.hasItems }
            .distinctUntilChanged()
        // The getter and setter lambdas route through the saved-state flag. Once the setter runs,
        // the entrance animation is not replayed after recreation or process death. The visibility
        // lambda reads _isProgressBarSheetVisible lazily because that field is assigned further
        // down in this block. WhileSubscribed(5000L) keeps upstream running for 5 s after the last
        // collector leaves, so a configuration change inside that window does not restart the
        // timer. The value is null until the first emission.
        topUpTimer = topUpTimerEntranceUseCase(
            basketData.asFlow().filterNotNull().map { basket -> basket.expiresAt },
            itemsDisplayed,
            { hasPlayedTimerEntranceAnimation },
            { hasPlayedTimerEntranceAnimation = true },
            { _isProgressBarSheetVisible.value }
        ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)
        displayAnalyticsViewMenuData = createAnalyticsViewMenuData(
            domainMenuData,
            displayMenuData,
            menuOverrideData,
            menuQueryData,
            basketData,
            analyticsViewExtrasStateData,
            partnerContextDataMapper = partnerContextDataMapper
        )
        // offers is (offerNotifications, isBasketActive), basket is (basket, basketSync) and menu
        // is (domainMenu, domainItems), so menu.second goes in ahead of menu.first. Inside the
        // mapper, menuOverrideData.value and domainMenuData.value are snapshots, not sources of
        // this flow. A change to either one alone does not rebuild the tray. It shows up only on
        // the next emission from the combined LiveData, the purchase flow or the animation flow.
        _displayBasketTrayData = combineToTriple(
            combineToPair(offerNotificationsData, _isBasketActive),
            mergeToPair(basketData, _basketSync),
            mergeToPair(domainMenuData, domainItemsData)
        ).distinctUntilChanged().asFlow()
            .combine(purchase) { (offers, basket, menu), currentPurchase ->
                BasketTrayData(
                    basket.first,
                    basket.second,
                    menu.second,
                    menu.first,
                    offers.first,
                    currentPurchase,
                    offers.second
                )
            }
            .combine(progressBarAnimationFlow) { trayData, isProgressBarAnimating ->
                displayBasketTrayMapper.map(
                    Pair(trayData.basket, trayData.basketSync),
                    menuOverrideData.value?.orderRestriction,
                    trayData.offerNotifications,
                    domainMenuData.value?.displaySettings,
                    toBasketStatus(trayData.basket),
                    trayData.isBasketActive,
                    domainMenuData.value?.restaurantDetails,
                    ::onBasketTrayAction,
                    trayData.domainItems,
                    trayData.domainMenu,
                    isProgressBarAnimating,
                    menuViewModelFeatures.isBasketTrayFeatureEnabled(),
                    trayData.purchase
                )
            }
            .onEach { displayBasketTray ->
                val progressBar = displayBasketTray.progressBar
                trackOfferProgressBarState(progressBar?.state)
                // Tracking runs before the animation state update on every tray emission. A
                // missing progress bar counts as threshold not reached.
                updateProgressBarAnimationState(progressBar?.state, progressBar?.isThresholdReached ?: false)
            }
            .onStart {
                // With Duration.ZERO, collection is cancelled as soon as the LiveData loses its
                // last active observer. It restarts on reactivation, so this reset to FINISHED
                // runs on every restart, before the first tray is mapped.
                progressBarAnimationState.value = ProgressBarAnimationState.FINISHED
            }
            .asLiveData(Duration.ZERO) as MutableLiveData<DisplayBasketTray>
        // Starts hidden. The top-up timer's visibility lambda reads this value.
        _isProgressBarSheetVisible = MutableStateFlow(false)
        // Emission is skipped when the combined tuple equals the previous one, so identical
        // upstream updates do not rebuild the sheet model.
        baseProgressBarUiModelFlow = combineToTriple(
            combineToTriple(displayItemData, itemAndCategoryGarviMexData, displayBasketTrayData),
            combineToTriple(domainMenuData, offerNotificationsData, basketData),
            domainItemsData
        ).distinctUntilChanged().asFlow()
            .map { sources -> progressBarBottomSheetUiModelFactory.create(sources) }
        // combine emits only after both sources have emitted once. Until then collectors see the
        // default ProgressBarBottomSheetUiState().
        progressBarBottomSheetUiState = combine(
            _isProgressBarSheetVisible,
            baseProgressBarUiModelFlow
        ) { isVisible, uiModel ->
            ProgressBarBottomSheetUiState(isVisible, uiModel)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), ProgressBarBottomSheetUiState())
        analyticsBasketViewData = createAnalyticsBasketViewData(
            domainMenuData,
            menuOverrideData,
            basketData,
            analyticsViewExtrasStateData,
            partnerContextDataMapper,
            basketContextDataMapper
        )
        _persistedSnackBarEvent = MutableLiveData()
        _displayGroupBasket = MediatorLiveData()
        displayGroupBasket = _displayGroupBasket
        valviVanBasketUiModel = mergeToPair(displayGroupBasket, _basketSync).distinctUntilChanged().asFlow()
            .map { (groupBasket, basketSync) -> valviVanBasketUiModelFactory.create(groupBasket, basketSync) }
            .asLiveData()
        _groupOrderMenuData = MediatorLiveData()
        groupOrderMenuData = _groupOrderMenuData
        selectedCategoryIdForDisplayData = MutableLiveData()
        displayCategoryItemsData = showCategoryDisplayItems()
        _crossSellScreenState = MutableLiveData()
        crossSellScreenState = _crossSellScreenState
        _productActionState = MutableLiveData()
        productActionState = combineToPair(displayMenuData, displayItemData)
            .switchMap { menuAndItems -> createProductActionState(menuAndItems) }
        _wasServiceTypeSwitched = MutableLiveData()
        // Hidden until displayMenuData emits. After that it is rebuilt from every menu emission.
        _serviceTypeToggle = MediatorLiveData(ServiceTypeToggleUiModel.Hidden).apply {
            addSource(displayMenuData) { displayMenu ->
                value = serviceTypeToggleUiModelFactory.build(displayMenu)
            }
        }
        // Re-evaluated on every displayMenuData emission.
        _preorderWarningDialog = MediatorLiveData<Event<*>>().apply {
            addSource(displayMenuData) { displayMenu -> updatePreorderWarningDialog(displayMenu) }
        }
        _showBriroTixInfo = getBriroTixInfo()
        // distinctUntilChanged runs before the animation combine. A change in the animation state
        // alone rebuilds the model from the last BasketUiData, while repeated equal data does not.
        _basketUiModel = zipToTriple(displayMenuData, _displayBasketData, _basketSync).asFlow()
            .combine(_showBriroTixInfo) { (displayMenu, displayBasket, basketSync), briroTixInfo ->
                BasketUiData(basketSync, displayBasket, displayMenu, briroTixInfo)
            }
            .distinctUntilChanged()
            .combine(progressBarAnimationFlow) { basketUiData, isProgressBarAnimating ->
                val input = BasketUiModelInput(
                    basketUiData.displayBasket,
                    basketUiData.basketSync,
                    basketUiData.displayMenu.restaurantId,
                    { event -> eventLogger.logEvent(event) },
                    { isEnabled -> weldeTorDiscountToggleAnalytics.trackToggle(isEnabled) },
                    ::onBasketUiAction,
                    basketUiData.displayMenu.restaurantDetails,
                    basketUiData.briroTixInfo,
                    isProgressBarAnimating,
                    selectFulfillmentTimeEnabledFeature.isFeatureEnabled(),
                    basketUiData.displayMenu.restaurantName,
                    basketUiData.displayMenu.deliveryInfo?.deliveryMode,
                    BasketUiFeatureFlags(
                        menuViewModelFeatures.isBasketHeaderEnabled(),
                        menuViewModelFeatures.isNorsaRixEnabled(),
                        menuViewModelFeatures.isBasketFooterEnabled(),
                        menuViewModelFeatures.isItemCardFeatureEnabled(),
                        menuViewModelFeatures.isBasketCheckoutButtonEnabled()
                    )
                )
                // Feature flags and isFeatureEnabled() are read every time the model is built, not
                // once at construction.
                basketUiModelFactory.create(input)
            }
            .onEach { basketUiModel ->
                val progressBar = basketUiModel.offerProgress?.progressBar
                // A missing progress bar counts as threshold not reached.
                updateProgressBarAnimationState(progressBar?.state, progressBar?.isThresholdReached ?: false)
                // hasTrackedVoucherNotificationLoad is set only after tracking, so the load event
                // fires once per ViewModel instance. Later Visible states are ignored.
                if (basketUiModel.voucherNotification is VoucherNotificationState.Visible &&
                    !hasTrackedVoucherNotificationLoad
                ) {
                    trackVoucherNotificationLoad()
                    hasTrackedVoucherNotificationLoad = true
                }
            }
            .onStart {
                progressBarAnimationState.value = ProgressBarAnimationState.FINISHED
                // The initial model is emitted before any source has a value. Collectors get a
                // basket model at once instead of waiting for zipToTriple, the BriroTix flow and
                // the animation flow all to emit.
                emit(basketUiModelFactory.createInitial())
            }
        showNotesTip = MutableLiveData()
        // flowOn moves the branded item lookup onto the default dispatcher. Eagerly starts
        // collection at once and keeps it running until viewModelScope is cancelled. Readers see
        // an empty BrandedCampaign() until the first result.
        brandedCampaignData = combineToPair(domainMenuData, domainItemsData).asFlow()
            .map { (menu, items) -> getBrandedItemsUseCase(menu, items) }
            .flowOn(dispatchers.default)
            .stateIn(viewModelScope, SharingStarted.Eagerly, BrandedCampaign())
        // Also shared Eagerly, so the UI model is kept current even with no collector. It starts
        // as an empty BrandedCampaignUiModel().
        brandedCampaignUiModel = mergeToTriple(brandedCampaignData.asLiveData(), displayItemData, basketData).asFlow()
            .map { (campaign, displayItems, basket) ->
                brandedCampaignUiModelFactory.toDisplayBrandedCampaign(campaign, displayItems, basket)
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, BrandedCampaignUiModel())

        // This source never sets basketData itself. Each domain menu emission only copies
        // lastCheckoutTime into _basketSync, and a null menu writes null. MediatorLiveData
        // observes the source only while basketData has an active observer, so _basketSync is not
        // refreshed while nothing observes basketData.
        basketData.addSource(domainMenuData) { domainMenu ->
            _basketSync.value = domainMenu?.lastCheckoutTime
        }
        // The flag is read once, at construction. A later change takes effect only in a new
        // ViewModel.
        if (menuAutoReloadForScheduledBasketFeature.isFeatureEnabled()) {
            handleScheduledBasketReload()
        }
        displayBasketMediator = combineDisplayBasket(
            domainMenuData,
            basketData,
            domainItemsData
        )
        _displayBasketData.addSource(
            _crossSellData.combineDisplayBasketData(
                displayBasketMediator,
                weldeTorDiscountToggleStateUseCase(basketData),
                menuOverrideData,
                displayMenuData
            ) { crossSell, displayBasketFromMediator, weldeTorDiscount, menuOverride, displayMenu ->
                displayBasketFromMediator.showProgressBarAndUpdateBasketUi(crossSell, weldeTorDiscount, menuOverride, displayMenu)
            }.distinctUntilChanged()
        ) {
            // The stored value already carries the fee models from the previous pass, so the
            // comparison is against that enriched copy. When they are equal, the incoming value is
            // stored as is and the fee models are not rebuilt. Assigning value still notifies
            // observers even when it is unchanged.
            _displayBasketData.value = when {
                _displayBasketData.value != it ->
                    it.copy(
                        serviceFee = buildServiceFeeBottomSheetUiModel(
                            serviceFeeBodyProvider = serviceFeeCountryConfig,
                            compliantServiceFeeBodyProvider = serviceFeeCompliantCountryConfig,
                            displayBasket = it,
                            serviceFeeFeatureFlag = serviceFeeLegalFeature.serviceFeeLegalLabels()
                        ),
                        feesAndCharges = feesAndChargesUiModelFactory.buildFeeListUiModel(it)
                    )
                else -> it
            }
        }

        (displayGroupBasket as MediatorLiveData<DisplayGroupBasket>).addSource(
            combineGroupBasket(_displayBasketData, basketData, displayMenuData) { display, events, menu ->
                DisplayGroupBasket(
                    groupDisplayBasket = display, groupMembers = events, serviceType = menu?.serviceType
                )
            }
        ) {
            _displayGroupBasket.value = it
        }

        (groupOrderMenuData as MediatorLiveData<GroupOrderMenuData>).addSource(
            combineGroupMenu(domainMenuData, menuOverrideData) { menu, menuOverride ->
                if (menu != null && menuOverride != null) {
                    // Group order menu data exists only when both the domain menu and the override
                    // are present.
                    GroupOrderMenuData(menu, menuOverride)
                } else {
                    // Null is emitted, not skipped, so observers are told when either menu or
                    // override is missing.
                    null
                }
            }
        ) {
            _groupOrderMenuData.value = it
        }

        showCrossSell()
        // Existing items come from a snapshot of _displayBasketData. Before that has a value, the
        // mapping gets an empty list.
        _displayItemSelectorBasketData.addSource(basketData) {
            _displayItemSelectorBasketData.value = (
                basketChangesMapper.toDisplayBasket(
                    basket = it,
                    existingBasketItems = _displayBasketData.value?.basketItems.orEmpty()
                )
                )
        }

        updateOfferNotifications.observe(
            OfferNotificationsDataFromMenuViewModel(
                scope = viewModelScope,
                domainMenu = domainMenuData,
                offerNotifications = offerNotificationsData,
                analyticsViewExtras = analyticsViewExtrasStateData
            )
        )

        // Runs in viewModelScope, so loading is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            featureManagement.loadFreeItemData(this@MenuViewModel, getItemAndCategoryGarviMexDelegate, setupFreeItemDataUpdate)
        }
        trackSnowplowOfferAvailableView()
        _loyaltyScreenState = MutableStateFlow(LoyaltyScreenState())
        // Exposed read-only. Writes go only through _loyaltyScreenState.
        loyaltyScreenState = _loyaltyScreenState.asStateFlow()
        // Null means no loyalty navigation is pending.
        _loyaltyRoute = MutableStateFlow(null)
        loyaltyRoute = _loyaltyRoute.asStateFlow()
    }
}
