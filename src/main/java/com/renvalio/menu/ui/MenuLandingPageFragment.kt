/*
 * Shows a restaurant's menu landing page: one RecyclerView holding header, showcase and category
 * items, a horizontal category bar that slides in once the header scrolls away, a toolbar with
 * search and a service-type toggle, and Compose-hosted basket tray, top-up and fee banners.
 * onViewCreated reads the arguments, builds both adapters, asks the activity-scoped MenuViewModel
 * to load the menu and then observes its LiveData. Menu and basket data go to the injected view
 * binder together with this fragment, and the binder renders them through the ReorderView and
 * BasketTrayView overrides at the end. Clicks and scrolls become UI events dispatched to the view
 * model, and its navigation events come back through handleNavigationEvent as fragment
 * transactions, dialogs or navigator calls. The scroll listeners share landingPageItems,
 * categoryItemCounts and a few flags, and restaurantId is only assigned once the menu data first
 * arrives.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.transition.Slide
import android.transition.Transition
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import app.nav.intent.ActivityResultDestination
import app.nav.intent.createActivityResultDestination
import app.destination.OneAddressAutocompleteDestination
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.app.ShareCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import menu.header.actions.CategoryItemPresenter
import menu.header.actions.CategoryPresenter
import menu.header.actions.MenuHeaderPresenter
import menu.header.actions.MenuItemPresenter
import menu.header.actions.ShowcaseCarouselPresenter
import app.theme.JetBridgeTheme
import reporting.BrowserLauncher as LaunchInDefaultBrowser
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.privomex.tellenia.shared.info.composable.WeldeTorDetails
import com.privomex.tellenia.shared.info.composable.createStandardShowcaseData
import com.privomex.widgets.legacy.ui.showStyled as safeShow
import com.privomex.widgets.legacy.ui.showAsModalBottomSheet
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.experiment.fullstack.MenuColophonFeature
import com.renvalio.imageprovider.ImageUrlProvider
import com.renvalio.menu.domain.GetGroupOrderDestinationUseCase.Params as GroupOrderDestinationParams
import com.renvalio.menu.valvivan.CreateGroupOrderParams
import com.renvalio.menu.valvivan.ParticipantGroupOrderParams as GroupOrderParams
import com.renvalio.menu.valvivan.ValviVanFragment
import app.menu.landing.CategoryListAdapter
import app.menu.landing.DisplayMode
import app.menu.landing.MenuLandingAdapter as LandingPageAdapter
import app.menu.landing.ShowcaseListItem
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.BasketTrayContainer
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.TopUpOverlayBanner
import app.menu.landing.buildDisplayItems as createLandingPageItems
import com.renvalio.menu.ui.basketpage.BasketFragment
import com.renvalio.menu.ui.basketpage.basketfees.DeliveryFeeInfoBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.ServiceFeeInfoBottomSheetFragment
import com.renvalio.menu.ui.widget.HorizontalSpacingDecoration
import com.renvalio.menu.ui.widget.SpacingItemDecoration
import com.renvalio.menu.ui.widget.SpacingItemDecoration.ItemPositionInfo
import com.renvalio.menu.ui.widget.itemDecoration
import com.renvalio.menu.viewmodel.MenuViewModel
import com.renvalio.widgets.composable.AnimatedTimerTag
import app.network.CountryContactEmails
import app.network.PostcodeMatcher
import common.announceScreenTitle
import common.toolbarAccessibility
import app.business.WebsiteUrls as DynamicConfig
import app.config2.CountryCode
import dagger.hilt.android.AndroidEntryPoint
import app.landing.header.LandingPageBinding as FragmentMenuLandingPageBinding
import app.cashback.createWeldeTorDateFormatter
import menu.dialogs.AllowedRestaurantsLoader
import menu.dialogs.DialogResultRouter
import menu.dialogs.MenuDialogActions
import app.basket.fees.DeliveryFeeUiModel
import app.allergy.MenuEntryPoint
import app.allergy.OrderDialogs
import app.allergy.PreorderOfflineDialogs
import app.allergy.ProfessionalTraderDialog
import app.allergy.SensitiveInfoDialog
import app.basket.events.AddItemToBasketEvent
import app.basket.events.BareNavigationEvent
import app.basket.events.BareViewEvent
import app.basket.events.BasketClearedEvent
import app.basket.events.BasketClosedEvent
import app.basket.event.BasketEvent
import app.basket.events.BasketOpenedEvent
import app.basket.events.BasketMenuItemEvent
import app.basket.events.GoToCheckoutEvent
import app.basket.events.GoToParticipantCheckoutEvent
import app.basket.events.OfflineEvent
import app.basket.events.OpenChargesDialogEvent
import app.basket.events.CategoryBarSelectedEvent
import app.basket.events.CategorySelectedEvent
import app.basket.events.ChangeDeliveryTypeEvent
import app.basket.events.ClearBasketEvent
import app.basket.events.ClearPreorderWarningDialog
import app.basket.events.ConfettiShownEvent
import app.basket.events.ConsentAcceptedMenuEvent
import menuevents.AlternativeDeliveryEvent
import app.basket.events.DeliveryFeesInfoSelectedEvent
import app.basket.events.DeliveryScreenEvent
import app.basket.events.DispatchItemActionsEvent
import app.basket.events.DisplayItemSelectedEvent
import app.basket.events.EditDestinationItemInLandingPageEvent
import app.basket.events.EditItemInLandingPageEvent
import app.basket.events.EditItemInMenuShowcaseEvent
import app.basket.events.EmptyStateEvent
import app.basket.events.ErrorMessageShownEvent
import app.basket.events.GoBackToLandingEvent
import app.basket.events.GoToAgeVerificationScreenEvent
import app.basket.events.GoToAllCategoriesScreenEvent
import app.basket.events.GoToBasketNotesScreenEvent
import app.basket.events.GoToBrandedBottomSheetEvent
import app.basket.events.GoToCashbackDetailsBottomSheetEvent
import app.basket.events.GoToCashbackRewardsBottomSheetEvent
import app.basket.events.GoToCheckoutScreenEvent
import app.basket.events.GoToCollectionNowDeliveryLaterScreenEvent
import app.basket.events.GoToCreateGroupOrderScreenEvent
import app.basket.events.GoToDeliveryFeesInfoScreenEvent
import app.basket.events.GoToDeliveryFeesLegalInfoScreenEvent
import app.basket.events.GoToDroneHomeEvent
import app.basket.events.GoToDroneNeedToKnowEvent
import app.basket.events.GoToEditDisplayItemEvent
import app.basket.events.GoToEditMenuShowcaseItem
import app.basket.events.GoToFeesAndChargesScreen
import app.basket.events.GoToFreeItemScreenEvent
import app.basket.events.GoToHelpEvent
import app.basket.events.GoToHelpFormContactDestination
import app.basket.events.GoToItemSelectorScreenEvent
import app.basket.events.GoToBriroTixPremiumBottomSheetEvent
import app.basket.events.GoToLocationCaptureScreenEvent
import app.basket.events.GoToLoginScreenEvent
import app.basket.events.GoToLoyaltyScreenEvent
import app.basket.events.GoToOfferCategoryScreenEvent
import app.basket.events.GoToOpenForCollectionOnlyScreenEvent
import app.basket.events.GoToPharmacyConsentDialog
import app.basket.events.GoToPreorderScreenEvent
import app.basket.events.GoToProductScreenEvent
import app.basket.events.GoToProductScreenWithShowcaseEvent
import app.basket.events.GoToSerpScreenWithGeoLocationEvent
import app.basket.events.GoToSafetyChecksEvent
import app.basket.events.GoToSearchScreenEvent
import app.basket.events.GoToStadiumMapEvent
import app.basket.events.GoToTelleNiaDetailsBottomSheetEvent
import app.basket.events.GoToTelleNiaRewardsBottomSheetEvent
import app.basket.events.GoToSubstitutionScreenEvent
import app.basket.events.GoToTopUpScreenEvent
import app.basket.events.GoToWhyChooseDroneEvent
import app.basket.events.GroupBasketNav
import app.basket.events.GroupOrderInviteLinkEvent
import app.basket.events.ItemUndoRemoveEvent
import app.basket.events.LoyaltyBannerClickedEvent
import app.basket.events.LoyaltyBannerDisplayedEvent
import app.basket.events.LoyaltyCardSuccessfullyLinkedEvent
import app.basket.events.MenuShowcaseItemSelectedEvent
import app.basket.events.MenuShowcaseSeeAllEvent
import app.basket.events.MoreRestaurantsEvent
import app.basket.events.NavigateBackEvent
import app.basket.events.NavigateToBasketEvent
import app.basket.events.NavigateToItemDetailsEvent
import app.basket.events.NavigateToItemsListEvent
import app.basket.events.NavigateToOnlineMenuEvent
import app.basket.events.NoDataEvent2
import app.basket.events.NoOpEvent
import app.basket.events.OfferPillClickedEvent
import app.basket.events.OpenProgressBarBottomSheet
import app.basket.events.PlainViewEvent
import app.basket.events.QuantityRestrictionViolationEvent
import app.basket.events.ReorderEmptyBasketErrorEvent
import menuevents.ReorderShowLocationErrorEvent
import app.basket.events.ReorderShowInvalidItemsErrorEvent
import app.basket.events.ReorderShowServiceTypeErrorEvent
import app.basket.events.ResetEvent
import app.basket.events.RestaurantIdEvent
import app.basket.events.ReviewsNav
import app.basket.events.ScreenClosedDeliveryEvent
import app.basket.events.ScreenDismissedEvent
import app.basket.events.ScreenOpenedEvent
import app.basket.events.SearchSelectedEvent
import app.basket.events.SelectUnavailableItemEvent
import app.basket.events.SelectionIsOfflineEvent
import app.basket.events.ServiceFeesInfoSelectedEvent
import app.basket.events.ServiceFeesNav
import app.basket.events.ServiceTypeTempOfflineEvent
import app.basket.events.ServiceTypeToggleClickEvent
import app.basket.events.ShowServiceTypeMessageEvent
import app.basket.events.SimpleViewEvent
import app.basket.events.StadiumMapDialogEvent
import app.basket.events.StrikeThroughPriceAnimationShownEvent
import app.basket.events.ToLoyaltyEvent
import app.basket.events.ToLoyaltyRewardEvent
import app.basket.events.TopUpEvent
import app.basket.events.TrackBranoTixSnowplowListImpression
import app.basket.events.UndoRemoveEvent
import app.basket.events.UpdateLocationEvent
import allfees.FeesInfoBanner
import allfees.MenuFeesMapper
import app.basket9.FeeAndChargesUiModel
import app.menu.header.MenuHeaderUiMapper2
import app.help.destination.HelpArticleDestination
import app.help.links.RestaurantStatusFaqLinks as HelpArticleIdConfiguration
import app.menu.pricing2.EnergyIntakeMessageRule
import app.menu.pricing2.dispatchOpenFreeItemWhenItemSelectorDisappears
import androidx.core.view.updatePadding
import navigation4.HomeDestination
import app.analytics5.IconRenderer
import app.media.ImageLoader2 as ImageLoader
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.launch
import app.menu.display.BasketTrayView
import app.menu.display.MenuViewBinder as LandingPageViewBinder
import app.menu.display.ReorderView
import app.menu.logging.MenuLogger
import app.nav.destination.SignInDestination as LoginDestination
import app.weldetor.model.WeldeTorProgress
import app.logging3.CrashLogger
import app.weldetor.model.WeldeTorProgress.GeneralInfo as WeldeTorGeneralInfo
import app.weldetor.model.WeldeTorProgress.InProgress as WeldeTorInProgress
import app.weldetor.model.WeldeTorProgress.Reward as WeldeTorReward
import menu.R
import menu.showQuantityRestrictionSnackbar
import menu.ui.composable.MenuSearchBar
import menu.ui.composable.ReviewWallDisabledInfoBottomSheet
import menu.destination.MenuBySeoNameDestination
import menu.destination.ProductAction
import menuevents.allCategoriesClickedEvent
import menuevents.TrackMenuShowcaseSnowplowEvent
import app.tracking.menu.viewDeliveryLater as collectionNowDeliveryLaterDialogShownEvent
import app.tracking.menu.deliveryFeeExplainerView as deliveryFeesDialogShownEvent
import app.tracking.menu.menuLandingScreen as menuLandingScreenViewedEvent
import app.tracking.menu.menuViewEvent as menuLocationViewedEvent
import app.tracking.menu.viewMenuEvent as menuViewedEvent
import app.tracking.menu.viewCollectionOnly as openForCollectionOnlyDialogShownEvent
import app.tracking.menu.viewOpeningLater as preorderDialogShownEvent
import menuevents.preorderWarningShownEvent
import app.tracking.menu.searchLandingStart as searchClickedEvent
import tracking.BasketEventTracker as MenuEventTracker
import app.basket.display.AddToBasketSource
import app.basket.display.DisplayBasketTray
import app.basket.display.DisplayCategory
import app.basket.display.DisplayDeliveryFees
import app.basket.display.DisplayMenu
import app.basket.display.DisplayOrigin
import app.basket.display.DisplayPlaceholder
import app.basket.display.DisplaySchedule
import app.basket.display.DisplayTopUpOverlay
import app.basket.display.DisplayType
import app.basket.display.EntryPoint
import app.basket.display.LocationInfo
import app.basket.display.DisplayCarousel
import app.basket.display.MenuItem2
import app.basket.display.MenuItem2.CatalogItem.MenuShowcaseItem
import app.basket.display.MenuShowcaseCategory
import currency.CurrencyFormatter as MoneyFormatter
import app.nav.core.Navigator
import observers.NoOpObserver
import menu.carousel.offers.CarouselOffer
import app.domain.MenuState
import app.domain.FulfilmentMethod as ServiceType
import app.features.PharmacyCardFeature
import app.renrenex.logging.RenreNexLogger
import app.menu.item.MenuItemMapper
import restaurant.deeplink.RestaurantInfoDeepLink
import app.basket7.collectCategoryIndices
import app.basket7.createSmoothScroller
import app.basket7.currentCategoryName
import app.basket7.indexOfCategory
import app.basket7.indexOfCategoryItem
import app.basket7.scrollTowardsPosition
import app.serp.SerpDestination
import servicetype.ToggleScreen
import servicetype.ServiceTypeToggleUiModel
import app.analytics6.WeldeTorBannerTracker
import app.tellenia.ui.WeldeTorDetailsSpotlight
import app.tellenia.ui.trackWeldeTorDetailsViewing
import app.menu.tabs.JetTabLayout
import app.linkify.UiText as TextResource
import com.renvalio.utilities.text.resolve
import theming.ColorResolver
import app.basket.fees2.CategoryUiModelFactory
import app.basket.fees2.MenuItemUiModelFactory
import app.branding2.BrandStringProvider
import app.text2.hideGone as hide
import app.text2.show2 as show
import legal.PrivacyPolicyItem
import navigation.destinations.TelleNiaWebDestination
import pieicons.R as PieR
import toolbar.R as ToolbarR
import app.core.R as TransitionsR

/**
 * Bundle key for the LocationInfo, written by newInstance and read back in onViewCreated; both
 * sides must use this constant, or the non-null assertion on read throws.
 */
private const val ARGS_LOCATION_INFO = "ARGS_LOCATION_INFO"

/**
 * Hilt injects the fields below during super.onAttach. The fragment passes itself to the view
 * binder as both ReorderView and BasketTrayView, so menu rendering, basket tray states and reorder
 * outcomes arrive through the overrides at the end of the class.
 */
@AndroidEntryPoint
class MenuLandingPageFragment :
    Hilt_MenuLandingPageFragment(),
    ReorderView,
    BasketTrayView {

    // region Injections
    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var navigator: Navigator

    /**
     * headerBinder, headerUiModelFactory, showcaseContainerBinder, itemBinder and
     * itemProductUiModelFactory are not used directly here; they are only forwarded into
     * LandingPageAdapter.Parameters.
     */
    @Inject
    internal lateinit var headerBinder: MenuHeaderPresenter

    @Inject
    internal lateinit var headerUiModelFactory: MenuHeaderUiMapper2

    @Inject
    internal lateinit var showcaseContainerBinder: ShowcaseCarouselPresenter

    /**
     * Used only to build the category bar adapter in createCategoriesBarAdapter.
     */
    @Inject
    lateinit var categoryHorizontalBinder: CategoryItemPresenter

    @Inject
    lateinit var landingPageViewBinder: LandingPageViewBinder

    @Inject
    internal lateinit var itemBinder: MenuItemPresenter

    @Inject
    lateinit var itemProductUiModelFactory: MenuItemMapper

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var moneyFormatter: MoneyFormatter

    @Inject
    lateinit var featureFlagResolver: FeatureFlagResolver

    @Inject
    lateinit var countryCode: CountryCode

    @Inject
    lateinit var menuLogger: MenuLogger

    @Inject
    lateinit var postcodeConverter: PostcodeMatcher

    /**
     * colophonFeature and menuEnablePharmacyCardFeature are passed into every
     * createLandingPageItems call, so they influence which items the landing list contains.
     */
    @Inject
    lateinit var colophonFeature: MenuColophonFeature

    @Inject
    lateinit var iconographyFormatFactory: IconRenderer

    @Inject
    lateinit var weldeTorWidgetAnalytics: WeldeTorBannerTracker

    @Inject
    lateinit var landingPageImageCategoryBinder: CategoryPresenter

    @Inject
    lateinit var launchInDefaultBrowser: LaunchInDefaultBrowser

    @Inject
    lateinit var variantStringPicker: BrandStringProvider

    @Inject
    lateinit var infoEmailCountryConfig: CountryContactEmails

    /**
     * The property and the private method of the same name are distinct members; the method
     * launches a coroutine that calls loadAllowedGridRestaurants on this property.
     */
    @Inject
    lateinit var updateAllowSetForGridRestaurants: AllowedRestaurantsLoader

    @Inject
    lateinit var menuEnablePharmacyCardFeature: PharmacyCardFeature

    @Inject
    lateinit var calorieIntakeMessageResolver: EnergyIntakeMessageRule

    @Inject
    lateinit var sensitiveInformationConsentDialogUiDelegate: SensitiveInfoDialog

    @Inject
    lateinit var professionalTraderDialog: ProfessionalTraderDialog

    @Inject
    lateinit var preorderExperienceDialog: PreorderOfflineDialogs

    @Inject
    lateinit var menuEventTracker: MenuEventTracker

    @Inject
    lateinit var helpArticleIdConfiguration: HelpArticleIdConfiguration

    @Inject
    lateinit var productInBasketUiFactory: MenuItemUiModelFactory

    @Inject
    lateinit var itemCategoryUiFactory: CategoryUiModelFactory

    @Inject
    lateinit var imageProvider: ImageUrlProvider

    @Inject
    lateinit var logRenreNex: RenreNexLogger

    @Inject
    lateinit var dynamicConfig: DynamicConfig

    @Inject
    lateinit var allFeesUiModelFactory: MenuFeesMapper

    // endregion

    lateinit var restaurantId: String

    /**
     * Read from the arguments in onViewCreated; a missing value becomes an empty string instead of
     * failing, and that value is then passed to showMenu, restaurant info and group order params.
     */
    private lateinit var restaurantSeoName: String
    /**
     * Assigned by initDisplayErrorDialogDelegate before observeViewModel runs, because the
     * errorMessageData observer calls handleError on it.
     */
    private lateinit var displayErrorDialogDelegate: MenuDialogActions
    /**
     * Non-null only between onCreateView and onDestroyView; every access goes through the
     * asserting binding getter.
     */
    private var _binding: FragmentMenuLandingPageBinding? = null
    /**
     * Created in onAttach, before any view exists; goToLocationCapture overwrites its destination
     * before each navigation, and the result comes back through the callback set up in onAttach.
     */
    private lateinit var addressAutoCompleteDestinationForResult: ActivityResultDestination
    /**
     * Read from the arguments in onViewCreated and passed to the view model's showMenu.
     */
    private lateinit var locationInfo: LocationInfo
    /**
     * Both adapters are rebuilt in every onViewCreated and detached from their RecyclerViews in
     * onDestroyView, so a recreated view never reuses a previous view's adapters.
     */
    private lateinit var categoriesBarAdapter: CategoryListAdapter
    private lateinit var landingPageAdapter: LandingPageAdapter

    // Set while the list scrolls to a category picked elsewhere, so the toolbar offset is applied once it settles
    private var isScrollingToCategory = false
    /**
     * Guards showCategoryBar and hideCategoryBar: the Slide listeners set it in onTransitionStart
     * and clear it in onTransitionEnd, and while it is true neither method starts another
     * transition or changes visibility.
     */
    private var isCategoryBarTransitionRunning = false

    /**
     * Passed as the info callback to both WeldeTorDetails sheets.
     */
    private val openTelleNiaInfo: (Context) -> Unit = { context ->
        navigator.navigate(context, TelleNiaWebDestination)
    }
    /**
     * Passed to both WeldeTorDetails sheets; reports each expand or collapse to the banner
     * tracker.
     */
    private val trackWeldeTorDetailsExpanded: (Boolean) -> Unit = { isExpanded ->
        weldeTorWidgetAnalytics.logDialogSelect(isExpanded)
    }

    /**
     * Scoped to the host activity, so the same MenuViewModel instance outlives this fragment's
     * view and is shared with any other fragment of that activity that asks for it the same way.
     */
    internal val viewModel: MenuViewModel by activityViewModels()

    /**
     * The last list built by createLandingPageItems in one of the three show methods. The scroll
     * listeners and indexOfCategoryItem read it, and while it is empty the header scroll listener
     * does nothing.
     */
    private var landingPageItems: List<ShowcaseListItem> = emptyList()
    /**
     * Filled only by showMenuWithFooter through collectCategoryIndices; currentCategoryName uses
     * it to map the first visible list position to a category.
     */
    private var categoryItemCounts: List<Int> = emptyList()
    /**
     * Both flags feed updateFeeInfoBannerVisibility; starting with the header visible keeps the
     * fee banner hidden until the list has scrolled off the header.
     */
    private var isHeaderVisible = true
    private var isBasketEmpty = true

    /**
     * Lazy so the lambda is built only when the grid decoration first needs it; it forwards every
     * call to setGridItemOffsets.
     */
    private val gridItemOffsetCalculator: (Int, ItemPositionInfo, Rect) -> Unit by lazy {
        { viewType, positionInfo, outRect -> setGridItemOffsets(viewType, positionInfo, outRect) }
    }

    /**
     * Kept in one lazy field, so each setupGridLayout call assigns the same decoration instance;
     * per-item offsets come from gridItemOffsetCalculator. The first access reads resources, so it
     * needs the fragment to be attached.
     */
    private val gridItemDecoration: SpacingItemDecoration by lazy {
        SpacingItemDecoration(resources, crashLogger, 0, 0, insetOverriderForViewType = gridItemOffsetCalculator)
    }

    /**
     * Throws a NullPointerException if any callback reaches it before onCreateView or after
     * onDestroyView.
     */
    private val binding: FragmentMenuLandingPageBinding
        get() = _binding!!

    companion object {
        /**
         * Packs the arguments read later in onViewCreated; the restaurantSeoName key and
         * ARGS_LOCATION_INFO must match the reads there, and a LocationInfo must be supplied or
         * onViewCreated throws.
         */
        fun newInstance(
            restaurantSeoName: String,
            locationInfo: LocationInfo,
            fromDeepLink: Boolean,
            productAction: ProductAction,
        ): MenuLandingPageFragment =
            MenuLandingPageFragment().apply {
                arguments = Bundle().apply {
                    putString("restaurantSeoName", restaurantSeoName)
                    putParcelable(ARGS_LOCATION_INFO, locationInfo)
                    putBoolean("Dispatcher.DeepLink", fromDeepLink)
                    putParcelable("ARGS_PRODUCT_ACTION", productAction)
                }
            }
    }

    /**
     * Builds the activity-result destination before any view work. The callback reads
     * is_group_order_origin from the returned intent, falling back to false when the data or the
     * extra is missing, and sends both the result and that flag to the view model as
     * UpdateLocationEvent.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        addressAutoCompleteDestinationForResult = createActivityResultDestination(this) { result ->
            val isGroupOrderOrigin = result.data?.getBooleanExtra("is_group_order_origin", false) ?: false
            viewModel.dispatchUiEvent(UpdateLocationEvent(result, isGroupOrderOrigin))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentMenuLandingPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters here: the arguments must be read before showMenu, the adapters must exist
     * before setupMenuList attaches one and the observers use both, and the error delegate must
     * exist before observeViewModel can deliver an error. The screen-viewed event is logged each
     * time a view is created, including when returning from the back stack.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        restaurantSeoName = arguments.getString("restaurantSeoName") ?: ""
        locationInfo = arguments.getParcelable<LocationInfo>(ARGS_LOCATION_INFO)!!
        // Registers the dialog result listeners against this fragment before any dialog can be
        // opened by the observers set up below.
        DialogResultRouter(viewModel, eventLogger).registerDialogListeners(this)
        landingPageAdapter = createLandingPageAdapter()
        categoriesBarAdapter = createCategoriesBarAdapter()
        initDisplayErrorDialogDelegate()
        // Starts the menu load before observing, so the observers registered next receive the
        // results.
        showMenu()
        setupMenuList()
        observeViewModel()
        setupKeyboardHiding(view)
        setupToolbarViews()
        eventLogger.logEvent(menuLandingScreenViewedEvent())
    }

    /**
     * The view is rebuilt after returning from the back stack, so the toolbar is restored from
     * state kept in the view model and the fee banner is recalculated from the current basket tray
     * value.
     */
    override fun onResume() {
        super.onResume()
        logResume()
        setupAccessibilityTitle()
        updateToolbarOnResume()
        updateFeeInfoBannerVisibility()
    }

    /**
     * The adapter fields outlive the view, so the RecyclerViews drop them here; clearing _binding
     * afterwards makes any later binding access fail fast.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.menuRecyclerView.adapter = null
        binding.categoryBar.categoryBarRecyclerView.adapter = null
        _binding = null
    }

    private fun openRestaurantMenu(event: RestaurantIdEvent) {
        goToMenu(event.restaurantSeoName)
    }

    /**
     * setCustomAnimations takes enter, exit, pop-enter and pop-exit in that order, so the group
     * basket slides in from the right and slides back out on back press while this page stays
     * still.
     */
    private fun openGroupBasket(event: GroupBasketNav) {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                TransitionsR.anim.slide_in_right,
                R.anim.no_anim,
                R.anim.no_anim,
                TransitionsR.anim.slide_out_right,
            )
            .replace(R.id.menu_container, ValviVanFragment.newGroupOrderInstance(event.groupOrderId))
            .addToBackStack("root_fragment")
            .commit()
    }

    private fun onDeliveryFeesInfoClicked() {
        viewModel.dispatchUiEvent(DeliveryFeesInfoSelectedEvent)
    }

    private fun goToHome() {
        navigator.navigate(requireActivity(), HomeDestination())
    }

    /**
     * Needs restaurantId, which is only assigned once displayMenuData has emitted a menu.
     */
    private fun editDestinationItem(event: NavigateToItemsListEvent) {
        viewModel.dispatchUiEvent(EditDestinationItemInLandingPageEvent(restaurantId, event.variationId))
    }

    private fun goToLogin() {
        navigator.navigate(requireActivity(), LoginDestination())
    }

    /**
     * The tag lookup keeps repeated events from stacking a second fees sheet on top of one already
     * shown.
     */
    private fun showFeesAndCharges(uiModel: FeeAndChargesUiModel) {
        if (parentFragmentManager.findFragmentByTag("TAG_FEES_AND_CHARGES") == null) {
            FeesAndChargesBottomSheetFragment.newInstance(uiModel)
                .show(parentFragmentManager, "TAG_FEES_AND_CHARGES")
        }
    }

    private fun editDisplayItem(event: GoToEditDisplayItemEvent) {
        viewModel.dispatchUiEvent(EditItemInLandingPageEvent(event.displayItem, restaurantId))
    }

    /**
     * Replaces this page in menu_container and adds the transaction under the same "root_fragment"
     * back stack name used by the other replace transactions in this class.
     */
    private fun openMenuCategory(menuCategoryFragment: MenuCategoryFragment) {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                TransitionsR.anim.slide_in_right,
                R.anim.no_anim,
                R.anim.no_anim,
                TransitionsR.anim.slide_out_right,
            )
            .replace(R.id.menu_container, menuCategoryFragment)
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * Uses add rather than replace, so this page stays underneath the group order screen; the tag
     * check drops repeats while one is already in the container.
     */
    private fun openValviVan(params: GroupOrderParams) {
        if (parentFragmentManager.findFragmentByTag("tag_group_order") == null) {
            val fragment = ValviVanFragment.newJoinInstance(params.groupOrderId, params)
            parentFragmentManager.beginTransaction()
                .add(R.id.menu_container, fragment, "tag_group_order")
                .addToBackStack("tag_group_order")
                .commit()
        }
    }

    /**
     * Repackages the showcase item together with the carousel id, index and origin tracking, plus
     * restaurantId, which must already be assigned.
     */
    private fun editMenuShowcaseItem(event: GoToEditMenuShowcaseItem) {
        val item = event.menuShowcaseItem
        viewModel.dispatchUiEvent(
            EditItemInMenuShowcaseEvent(
                event.carouselId,
                item.variationId,
                item.dishType,
                restaurantId,
                item.isComplex,
                event.index,
                event.menuOriginTracking,
            ),
        )
    }

    private fun goToRestaurantsInArea(areaId: String, latitude: Double, longitude: Double) {
        navigator.navigate(
            requireActivity(),
            SerpDestination(SerpDestination.SerpArgs.LatLong(latitude, longitude, areaId)),
        )
    }

    /**
     * The BOTTOM_SHEET_TAG lookup prevents a second item selector while one is already showing.
     */
    private fun showItemSelector(event: GoToItemSelectorScreenEvent) {
        if (parentFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") == null) {
            ItemSelector.newInstance(
                event.isComplexItem,
                event.offerBogof,
                event.offerBogohp,
                event.basketActionOriginTracking,
                event.restaurantAllergenUrl,
                event.restaurantPhoneNumber,
                event.restaurantSeoName,
                event.isProductDetailsItem,
                event.isInvisibleToolbarWorkaroundEnabled,
            ).show(parentFragmentManager, "BOTTOM_SHEET_TAG")
        }
    }

    /**
     * Shown through the child fragment manager, unlike the other sheets here, which use the parent
     * fragment manager.
     */
    private fun showWhyChooseDrone() {
        WhyChooseDroneBottomSheetFragment().show(childFragmentManager, "WHY_CHOOSE_DRONE")
    }

    /**
     * Dispatches the tracking event first and only then the see-all navigation request built from
     * the showcase category, origin and component name.
     */
    internal fun onShowcaseSeeAllClicked(
        menuShowcaseCategory: MenuShowcaseCategory,
        menuOriginTracking: DisplayType,
        snowplowCarouselTrackingData: SnowplowCarouselTrackingData,
        componentName: String,
    ) {
        viewModel.dispatchUiEvent(TrackMenuShowcaseSnowplowEvent(snowplowCarouselTrackingData))
        viewModel.dispatchUiEvent(
            MenuShowcaseSeeAllEvent(
                DisplayOrigin.FromShowcase(menuShowcaseCategory, menuOriginTracking, componentName),
            ),
        )
    }

    /**
     * Each header visibility change immediately re-evaluates the fee banner.
     */
    private fun setHeaderVisible(isOnHeaderNow: Boolean) {
        isHeaderVisible = isOnHeaderNow
        updateFeeInfoBannerVisibility()
    }

    /**
     * The shared destination object is mutated before navigating, so the autocomplete screen
     * opened here reports back through the callback registered in onAttach, carrying the
     * group-order flag.
     */
    private fun goToLocationCapture(event: GoToLocationCaptureScreenEvent) {
        val activity = requireActivity()
        val destination = addressAutoCompleteDestinationForResult
        destination.destination =
            OneAddressAutocompleteDestination(
                OneAddressAutocompleteDestination.AddressAutocompleteParams(
                    EventValue.Screen.Name.MENU_LANDING,
                    isGroupOrderOrigin = event.isGroupOrderOrigin,
                ),
            )
        navigator.navigate(activity, destination)
    }

    /**
     * Announces the menu screen title through the toolbar's accessibility helper; called on every
     * resume.
     */
    private fun setupAccessibilityTitle() {
        val title = requireContext().getString(R.string.menu_screen_label)
        announceScreenTitle(this, title, toolbarAccessibility(binding.menuToolbar))
    }

    private fun showDroneNeedToKnow() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                TransitionsR.anim.slide_in_right,
                R.anim.no_anim,
                R.anim.no_anim,
                TransitionsR.anim.slide_out_right,
            )
            .replace(R.id.menu_container, DroneNeedToKnowFragment())
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * A null message shows nothing; anchoring to the basket tray keeps the snackbar above the
     * tray.
     */
    private fun showLoyaltyCardLinkedSnackbar(message: TextResource?) {
        if (message != null) {
            Snackbar.make(binding.root, message.resolve(resources), Snackbar.LENGTH_SHORT)
                .apply { anchorView = binding.basketTrayContainer }
                .safeShow()
        }
    }

    private fun onBareViewClicked() {
        viewModel.dispatchUiEvent(BareViewEvent)
    }

    /**
     * With touch exploration on, the bar is always shown and the view model is not updated.
     * Otherwise, while the header is the first visible item the bar appears only after the scroll
     * offset passes the header height minus twice the toolbar height: a 400 px header and 56 px
     * toolbar give |400 - 112| = 288, so an offset of 300 shows it. abs keeps a short header
     * positive: 80 px gives |80 - 112| = 32.
     */
    private fun updateCategoryBarVisibility(isOnHeader: Boolean) {
        val accessibilityManager =
            requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (accessibilityManager.isTouchExplorationEnabled) {
            showCategoryBar()
            return
        }
        if (isOnHeader) {
            val threshold = abs(
                binding.menuRecyclerView.getChildAt(0).height - binding.menuToolbar.height * 2,
            )
            if (binding.menuRecyclerView.computeVerticalScrollOffset() > threshold) {
                showCategoryBar()
                viewModel.setCategoryBarShowing(true)
                return
            }
            hideCategoryBar()
            viewModel.setCategoryBarShowing(false)
            return
        }
        showCategoryBar()
        viewModel.setCategoryBarShowing(true)
    }

    /**
     * Added with a tag over this page rather than replacing it, and the tag check keeps a second
     * loyalty card flow from being stacked.
     */
    private fun showLoyaltyCardFlow() {
        if (parentFragmentManager.findFragmentByTag("LoyaltyCardFlowFragment") == null) {
            val fragment = LoyaltyCardFlowFragment()
            parentFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.age_verification_open_enter, R.anim.age_verification_close_exit)
                .add(R.id.menu_container, fragment, "LoyaltyCardFlowFragment")
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Packs every callback and collaborator the landing adapter needs into one positional
     * Parameters object, so the argument order must match that constructor; several entries are
     * lambdas of the same shape and would still compile if swapped. The callbacks call
     * requireContext or binding only when invoked, and the scope passed in is the view's
     * lifecycleScope.
     */
    private fun createLandingPageAdapter(): LandingPageAdapter {
        val categoryClickListener = categoryClickListener()
        val showcaseItemClickListener = showcaseItemClickListener()
        val appBarScrollTracking = appBarScrollTracking()
        val menuScrollTracking = menuScrollTracking()
        val showcaseItemAddedListener = showcaseItemAddedListener()
        val displayItemClickListener = displayItemClickListener()
        val itemAddedListener = itemAddedListener()
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        val brandName = variantStringPicker.brandName
        // The info e-mail is only shown for Germany
        val germanInfoEmail = infoEmailCountryConfig.get().takeIf { countryCode == CountryCode.DE }
        val helpLinkClickListener = helpLinkClickListener()
        // Two separate positions here dispatch BasketClearedEvent, and two open a url in the
        // default browser.
        val parameters = LandingPageAdapter.Parameters(
            { viewModel.dispatchUiEvent(BasketClosedEvent) },
            { viewModel.dispatchUiEvent(BasketOpenedEvent) },
            categoryClickListener,
            showcaseItemClickListener,
            { weldeTorGeneralInfo -> viewModel.dispatchUiEvent(ToLoyaltyEvent(weldeTorGeneralInfo)) },
            { args -> viewModel.dispatchUiEvent(ToLoyaltyRewardEvent(args)) },
            { onDeliveryFeesInfoClicked() },
            { onServiceFeesInfoClicked() },
            { onBareViewClicked() },
            { goToRestaurantInfo() },
            { viewModel.dispatchUiEvent(StadiumMapDialogEvent) },
            { viewModel.dispatchUiEvent(BasketClearedEvent) },
            ::onGroupOrderClicked,
            ::shareUrl,
            ::onOfferClicked,
            appBarScrollTracking,
            menuScrollTracking,
            showcaseItemAddedListener,
            displayItemClickListener,
            { viewModel.dispatchUiEvent(SelectUnavailableItemEvent) },
            itemAddedListener,
            { url -> launchInDefaultBrowser.launch(requireContext(), url) },
            { infoEmail -> sendInfoEmail(infoEmail) },
            helpLinkClickListener,
            { url -> launchInDefaultBrowser.launch(requireContext(), url) },
            calorieIntakeMessageResolver,
            headerBinder,
            headerUiModelFactory,
            showcaseContainerBinder,
            landingPageImageCategoryBinder,
            itemBinder,
            itemProductUiModelFactory,
            imageLoader,
            brandName,
            germanInfoEmail,
            lifecycleScope,
            { data -> viewModel.dispatchUiEvent(TrackMenuShowcaseSnowplowEvent(data)) },
            ::onShowcaseSeeAllClicked,
            productInBasketUiFactory,
            itemCategoryUiFactory,
            { viewModel.dispatchUiEvent(ChangeDeliveryTypeEvent) },
            { status -> viewModel.dispatchUiEvent(AlternativeDeliveryEvent(status)) },
            imageProvider,
            logRenreNex,
            { banner -> viewModel.dispatchUiEvent(LoyaltyBannerClickedEvent(banner)) },
            { banner -> viewModel.dispatchUiEvent(LoyaltyBannerDisplayedEvent(banner)) },
            { click -> viewModel.dispatchUiEvent(ServiceTypeToggleClickEvent(click)) },
            { viewModel.dispatchUiEvent(BasketClearedEvent) },
        )
        // PREVENT_WHEN_EMPTY makes the RecyclerView hold back restoring a saved scroll position
        // until the adapter has items, so the position is applied to the real menu and not to an
        // empty list.
        val adapter = LandingPageAdapter(parameters)
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        return adapter
    }

    private fun onServiceFeesInfoClicked() {
        viewModel.dispatchUiEvent(ServiceFeesInfoSelectedEvent)
    }

    /**
     * Only the join and participant-details states open the group order screen, each with its
     * params; the other listed states are ignored.
     */
    private fun handleGroupOrderDestination(destination: MenuState) {
        when (destination) {
            is MenuState.JoinGroupOrder -> openValviVan(destination.params)
            is MenuState.ParticipantOrderDetails -> openValviVan(destination.params)
            MenuState.Loading,
            MenuState.ParticipantOrdering,
            MenuState.None,
            is MenuState.RestaurantMenu,
            -> Unit
        }
    }

    /**
     * Asks the bar's current layout manager to start the smooth scroll; if no layout manager is
     * set yet, nothing happens.
     */
    private fun scrollCategoriesBarToPosition(position: Int) {
        val context = binding.root.context
        val smoothScroller = createSmoothScroller(position, context, 50f)
        binding.categoryBar.categoryBarRecyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * Reached through GoToDroneHomeEvent; the warning event is logged before the dialog is shown.
     */
    private fun showClearPreorderDialog() {
        eventLogger.logEvent(preorderWarningShownEvent())
        OrderDialogs(requireContext(), parentFragmentManager).showPreorderWarning()
    }

    /**
     * The same PlainViewEvent as the toolbar group order item, so both entry points behave alike.
     */
    internal fun onGroupOrderClicked() {
        viewModel.dispatchUiEvent(PlainViewEvent)
    }

    /**
     * Restores what the scroll handlers left behind. With prominent search the search bar always
     * shows and the title, toggle and search icon are cleared; otherwise a stored
     * isToolbarTitleShowing means the header had scrolled away, so the search bar replaces the
     * toggle.
     */
    private fun updateToolbarOnResume() {
        if (viewModel.isMenuSearchProminenceEnabled) {
            clearToolbarTitle()
            hideServiceTypeToggle()
            showSearchBar()
            hideSearchMenuItem()
            return
        }
        if (viewModel.isToolbarTitleShowing) {
            showSearchBar()
            hideServiceTypeToggle()
            return
        }
        hideSearchBar()
        showServiceTypeToggle()
    }

    private fun showPartnerOfflineDialog(partnerName: String) {
        preorderExperienceDialog.showPreorderOfflineWarning(parentFragmentManager, resources, partnerName)
    }

    /**
     * Maps each navigation event from the view model to a transaction, dialog, sheet, navigator
     * call or a follow-up UI event; the branches that return Unit are ignored on this screen.
     * Branches that build category screens or edit events read restaurantId, and the search branch
     * asserts the event's restaurant id is non-null.
     */
    private fun handleNavigationEvent(event: DeliveryScreenEvent) {
        when (event) {
            is GoToDeliveryFeesLegalInfoScreenEvent -> showDeliveryFeeInfo(event.deliveryFeeInfoUiModel)
            is ServiceFeesNav -> showServiceFeeInfo(event.title)
            is GoToDeliveryFeesInfoScreenEvent -> showDeliveryFeesDialog(event.displayDeliveryFees)
            is GoToDroneHomeEvent -> showClearPreorderDialog()
            is NavigateToOnlineMenuEvent -> showPartnerOfflineDialog(event.partnerName)
            is GoToOpenForCollectionOnlyScreenEvent -> showOpenForCollectionOnlyDialog(event.itemActions)
            is GoToCollectionNowDeliveryLaterScreenEvent ->
                showCollectionNowDeliveryLaterDialog(event.itemActions, event.fromTime)

            is GoToPreorderScreenEvent -> showPreorderDialog(
                event.itemActions,
                event.schedule,
                event.isCollectionOnly,
                event.isOpenForCollectionPreorder,
                event.serviceType,
            )

            is GoToProductScreenEvent -> openMenuCategory(
                MenuCategoryFragment.newInstance(
                    event.category,
                    restaurantId,
                    event.showGridLayout,
                    event.categoryLevel,
                ),
            )

            is GoToProductScreenWithShowcaseEvent -> openMenuCategory(
                MenuCategoryFragment.newShowcaseInstance(
                    event.carouselId,
                    event.title,
                    restaurantId,
                    event.showGridLayout,
                    event.menuOriginTracking,
                ),
            )

            is GoToOfferCategoryScreenEvent -> openMenuCategory(
                MenuCategoryFragment.newOfferInstance(
                    event.offerId,
                    event.title,
                    event.restaurantId,
                    event.showGridLayout,
                ),
            )

            is GoToSerpScreenWithGeoLocationEvent -> goToRestaurantsInArea(event.areaId, event.latitude, event.longitude)
            is NavigateToBasketEvent -> goToHome()
            is GoToSearchScreenEvent -> openMenuSearch(event.restaurantId!!, event.showGridLayout)
            is ClearBasketEvent -> showAlcoholLicense()
            is GoToItemSelectorScreenEvent -> showItemSelector(event)
            is GoToFreeItemScreenEvent ->
                dispatchOpenFreeItemWhenItemSelectorDisappears(lifecycleScope, parentFragmentManager, viewModel, event, menuLogger)

            is GoToLocationCaptureScreenEvent -> goToLocationCapture(event)
            is GoToAllCategoriesScreenEvent -> showAllCategories(event)
            is GoToEditDisplayItemEvent -> editDisplayItem(event)
            is NavigateToItemsListEvent -> editDestinationItem(event)
            is GoToAgeVerificationScreenEvent,
            is GoToCheckoutScreenEvent,
            is ResetEvent,
            is GoToHelpEvent,
            is GoToBasketNotesScreenEvent,
            is GoToSubstitutionScreenEvent,
            is GoBackToLandingEvent,
            is GoToBriroTixPremiumBottomSheetEvent,
            is GoToSafetyChecksEvent,
            is ScreenClosedDeliveryEvent,
            is GoToBrandedBottomSheetEvent,
            // The basket page's own events (the running DeliveryScreenEvent).
            is BasketMenuItemEvent,
            is GoToCheckoutEvent,
            is GoToParticipantCheckoutEvent,
            is OfflineEvent,
            is OpenChargesDialogEvent,
            -> Unit

            is GoToHelpFormContactDestination -> Unit
            is GoToEditMenuShowcaseItem -> editMenuShowcaseItem(event)
            is GoToCreateGroupOrderScreenEvent -> openCreateGroupOrder(event)
            is GroupBasketNav -> openGroupBasket(event)
            is GoToFeesAndChargesScreen -> showFeesAndCharges(event.uiModel)
            is GoToLoginScreenEvent -> goToLogin()
            is GoToPharmacyConsentDialog -> sensitiveInformationConsentDialogUiDelegate.showDialog(
                tag = MenuEntryPoint.MENU_LANDING,
                fragmentManager = parentFragmentManager,
                resources = resources,
                itemActions = event.itemActions,
            )

            is NavigateBackEvent -> Unit
            // Matched by equality rather than by type, so BareNavigationEvent is a single object
            // instance.
            BareNavigationEvent -> showProfessionalTraderDialog()
            is GoToTopUpScreenEvent -> showTopUpDetails(event)
            is RestaurantIdEvent -> openRestaurantMenu(event)
            is GoToWhyChooseDroneEvent -> showWhyChooseDrone()
            is GoToDroneNeedToKnowEvent -> showDroneNeedToKnow()
            is DispatchItemActionsEvent -> viewModel.dispatchUiEvent(event.uiEvent)
            is NavigateToItemDetailsEvent -> viewModel.dispatchUiEvent(event.uiEvent)
            is GoToStadiumMapEvent -> showStadiumMap(event.url)
            is GoToTelleNiaDetailsBottomSheetEvent -> goToWeldeTorMoreInfoScreen(event.weldeTorGeneralInfo)
            is GoToCashbackDetailsBottomSheetEvent -> showCashbackDetails()
            is GoToTelleNiaRewardsBottomSheetEvent -> showWeldeTorHelpBottomSheet(event.args)
            is GoToCashbackRewardsBottomSheetEvent -> showCashbackRewards(event.args)
            is GoToLoyaltyScreenEvent -> showLoyaltyCardFlow()
            is ReviewsNav -> showReviewWallDisabledInfoBottomSheet(event.restaurantName)
        }
    }

    /**
     * scrollTowardsPosition is given the first visible position and the target and may call back
     * with an intermediate position, which is jumped to instantly; the smooth scroll then runs
     * from there to the target, so a long distance is not animated item by item.
     */
    private fun scrollMenuToPosition(position: Int) {
        val layoutManager = binding.menuRecyclerView.layoutManager as LinearLayoutManager
        scrollTowardsPosition(layoutManager.findFirstVisibleItemPosition(), position) { nearPosition ->
            binding.menuRecyclerView.scrollToPosition(nearPosition)
        }
        val context = binding.root.context
        val smoothScroller = createSmoothScroller(position, context, 30f)
        binding.menuRecyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * Logs the dialog-shown event, then shows the collection-only dialog with the item actions to
     * replay.
     */
    private fun showOpenForCollectionOnlyDialog(itemActions: DisplayPlaceholder) {
        eventLogger.logEvent(openForCollectionOnlyDialogShownEvent())
        OrderDialogs(requireContext(), parentFragmentManager).showCollectionOnlyDialog(itemActions)
    }

    /**
     * While the header is the first visible item, 600 px of scroll offset is the switch point: at
     * 650 the search bar replaces the toggle and search icon and the header counts as hidden; at
     * 300 the toggle and icon return and the search bar hides. Off the header, the search-bar
     * state applies. isToolbarTitleShowing is saved in the view model so onResume can rebuild the
     * same state.
     */
    private fun updateToolbarOnScroll(isOnHeader: Boolean) {
        if (isOnHeader) {
            clearToolbarTitle()
            if (binding.menuRecyclerView.computeVerticalScrollOffset() > 600) {
                hideServiceTypeToggle()
                hideSearchMenuItem()
                showSearchBar()
                setHeaderVisible(false)
                viewModel.isToolbarTitleShowing = true
                return
            }
            showSearchMenuItem()
            showServiceTypeToggle()
            setHeaderVisible(true)
            hideSearchBar()
            viewModel.isToolbarTitleShowing = false
            return
        }
        hideServiceTypeToggle()
        showSearchBar()
        hideSearchMenuItem()
        setHeaderVisible(false)
        viewModel.isToolbarTitleShowing = true
    }

    /**
     * Logs the dialog-shown event, then forwards the schedule and service flags to the preorder
     * dialog.
     */
    private fun showPreorderDialog(
        itemActions: DisplayPlaceholder,
        schedule: DisplaySchedule,
        isCollectionOnly: Boolean,
        isOpenForCollectionPreorder: Boolean,
        serviceType: ServiceType,
    ) {
        eventLogger.logEvent(preorderDialogShownEvent())
        OrderDialogs(requireContext(), parentFragmentManager)
            .showPreorderDialog(itemActions, schedule, isCollectionOnly, isOpenForCollectionPreorder, serviceType)
    }

    /**
     * The span lookup reads the adapter's current list at layout time. Category items take one
     * column and everything else spans the row, so with 3 columns three categories share a row
     * while the header fills one alone; positions outside the list get getOrNull's null and also
     * span the full row.
     */
    private fun createGridLayoutManager(recyclerView: RecyclerView, columnsCount: Int): GridLayoutManager {
        val manager = GridLayoutManager(activity, columnsCount)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Image categories take a single column, every other item spans the whole row
            override fun getSpanSize(position: Int): Int {
                val item = (recyclerView.adapter as? LandingPageAdapter)?.currentList?.getOrNull(position)
                return if (item is ShowcaseListItem.CategoryItem) 1 else columnsCount
            }
        }
        return manager
    }

    /**
     * Unlike updateToolbarOnScroll, the search bar stays visible and the toggle and search icon
     * stay hidden at every scroll position; only the header flag and the saved title state change
     * at the 600 px offset.
     */
    private fun updateToolbarOnScrollWithProminentSearch(isOnHeader: Boolean) {
        showSearchBar()
        hideServiceTypeToggle()
        hideSearchMenuItem()
        if (isOnHeader) {
            clearToolbarTitle()
            if (binding.menuRecyclerView.computeVerticalScrollOffset() > 600) {
                setHeaderVisible(false)
                viewModel.isToolbarTitleShowing = true
                return
            }
            setHeaderVisible(true)
            viewModel.isToolbarTitleShowing = false
            return
        }
        setHeaderVisible(false)
        viewModel.isToolbarTitleShowing = true
    }

    /**
     * Builds a mailto intent that also carries the address in EXTRA_EMAIL; if no activity resolves
     * it, nothing is started and nothing is shown.
     */
    private fun sendInfoEmail(infoEmail: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:$infoEmail")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(infoEmail))
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            requireContext().startActivity(intent)
        }
    }

    private fun showProfessionalTraderDialog() {
        professionalTraderDialog.showDialog(
            resources = resources,
            fragmentManager = parentFragmentManager,
            jetBrand = variantStringPicker.brandName,
        )
    }

    /**
     * Example with sideInset 32: the leftmost item gets left 32, the rightmost right 32, and
     * middle items 16 on each side. An item that is both leftmost and rightmost takes the first
     * branch and gets only the left inset.
     */
    private fun setSideItemOffsets(positionInfo: ItemPositionInfo, outRect: Rect, sideInset: Int) {
        val halfInset = sideInset / 2
        if (positionInfo.isLeftMost) {
            outRect.left = sideInset
            return
        }
        if (positionInfo.isRightMost) {
            outRect.right = sideInset
            return
        }
        outRect.left = halfInset
        outRect.right = halfInset
    }

    private fun showQuantityRestrictionViolation() {
        showQuantityRestrictionSnackbar(binding.root, binding.basketTrayContainer)
    }

    /**
     * Example with width 2400: a third is 800, so the leftmost item gets left 400, the rightmost
     * right 400, and middle items 200 on each side; integer division drops remainders.
     */
    private fun setTabletItemOffsets(positionInfo: ItemPositionInfo, outRect: Rect, width: Int) {
        val thirdOfWidth = width / 3
        if (positionInfo.isLeftMost) {
            outRect.left = thirdOfWidth / 2
            return
        }
        if (positionInfo.isRightMost) {
            outRect.right = thirdOfWidth / 2
            return
        }
        outRect.left = thirdOfWidth / 4
        outRect.right = outRect.left
    }

    /**
     * The Compose content observes the toggle LiveData for as long as the composition exists. The
     * explicit cast is needed because a delegated property can't be smart-cast; Skeleton renders
     * an empty themed block, and Hidden or no value renders nothing.
     */
    private fun setServiceTypeToggle() {
        binding.serviceTypeToggleCompose.setContent {
            val toggleState by viewModel.serviceTypeToggle.observeAsState()
            when (toggleState) {
                is ServiceTypeToggleUiModel.Tabs -> {
                    (toggleState as ServiceTypeToggleUiModel.Tabs?)?.let { content ->
                        JetTabLayout(
                            content.tabs,
                            onTabSelected = { type: ServiceType ->
                                content.onSelect(type, ToggleScreen.Menu)
                            },
                        )
                    }
                }

                ServiceTypeToggleUiModel.Skeleton -> JetBridgeTheme { }
                ServiceTypeToggleUiModel.Hidden, null -> Unit
            }
        }
    }

    /**
     * Both buttons hide the sheet in a coroutine from the composition's scope; the help button
     * waits for the suspend hide to finish before navigating to the configured help article.
     */
    private fun showReviewWallDisabledInfoBottomSheet(restaurantName: String) {
        showAsModalBottomSheet { state, modifier ->
            JetBridgeTheme(true) {
                val scope = rememberCoroutineScope()
                ReviewWallDisabledInfoBottomSheet(
                    variantStringPicker.brandName,
                    restaurantName,
                    {
                        scope.launch { state.hide() }
                    },
                    {
                        scope.launch {
                            state.hide()
                            navigator.navigate(
                                requireContext(),
                                HelpArticleDestination(helpArticleIdConfiguration.get()),
                            )
                        }
                    },
                    modifier,
                )
            }
        }
    }

    /**
     * Acts only when the bar is not already gone and no slide is running. beginDelayedTransition
     * must be called before the visibility change so that change is animated as a 300 ms slide
     * towards the top.
     */
    private fun hideCategoryBar() {
        if (binding.categoryBar.categoryBarContainer.visibility != View.GONE && !isCategoryBarTransitionRunning) {
            val transition = Slide(Gravity.TOP)
            transition.addListener(object : Transition.TransitionListener {
                override fun onTransitionCancel(transition: Transition) {}

                override fun onTransitionEnd(transition: Transition) {
                    isCategoryBarTransitionRunning = false
                    crashLogger.log("MenuLandingPageFragment::hideCategoryBar", "Transition Finished")
                }

                override fun onTransitionPause(transition: Transition) {}

                override fun onTransitionResume(transition: Transition) {}

                override fun onTransitionStart(transition: Transition) {
                    isCategoryBarTransitionRunning = true
                    crashLogger.log("MenuLandingPageFragment::hideCategoryBar", "Transition Started")
                }
            })
            transition.duration = 300L
            transition.addTarget(binding.categoryBar.categoryBarContainer)
            TransitionManager.beginDelayedTransition(binding.categoryBar.categoryBarContainer, transition)
            binding.categoryBar.categoryBarContainer.hide()
        }
    }

    /**
     * getContentIfNotHandled makes each keyboard-hide event act once, even when the LiveData hands
     * its latest value to a new observer; the work runs in the view's lifecycle scope.
     */
    private fun setupKeyboardHiding(view: View) {
        viewModel.keyBoardHideEvent.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    val inputMethodManager = view.context.getSystemService(InputMethodManager::class.java)
                    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
    }

    // Tracks one impression per showcase the first time it is attached to the list
    private fun setupImpressionTracking() {
        // Lives as long as this listener, so impressions are tracked once per showcase per created
        // view; a recreated view starts with an empty set, and duplicates are decided by
        // DisplayCarousel equality.
        val trackedShowcases = LinkedHashSet<DisplayCarousel>()
        binding.menuRecyclerView.addOnChildAttachStateChangeListener(
            object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    val position = binding.menuRecyclerView.getChildAdapterPosition(view)
                    if (position != RecyclerView.NO_POSITION) {
                        val adapter = binding.menuRecyclerView.adapter as LandingPageAdapter
                        val item = adapter.currentList[position]
                        if (item is ShowcaseListItem.ShowcaseContainerItem && !trackedShowcases.contains(item.showcase)) {
                            // Every dish item in a newly attached showcase dispatches one
                            // impression event carrying the adapter position of the showcase row.
                            for (variation in item.showcase.dishItems) {
                                viewModel.dispatchUiEvent(
                                    TrackBranoTixSnowplowListImpression(variation.id, position),
                                )
                                trackedShowcases.add(item.showcase)
                            }
                        }
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            },
        )
    }

    /**
     * Needs restaurantId; the search request goes to the view model first and the analytics event
     * is logged after.
     */
    private fun onSearchClicked() {
        viewModel.dispatchUiEvent(SearchSelectedEvent(DisplayOrigin.FromSearch(restaurantId)))
        eventLogger.logEvent(searchClickedEvent())
    }

    /**
     * Called from showMenuWithFooter only when the bar has no adapter, which happens once per
     * created view. Removing the item animator keeps selection changes from animating.
     */
    private fun setupCategoryBar() {
        val recyclerView = binding.categoryBar.categoryBarRecyclerView
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.itemDecoration = HorizontalSpacingDecoration(recyclerView.resources)
        recyclerView.adapter = categoriesBarAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(scrolledView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(scrolledView, newState)
                // Keeps the fading edge only while more categories can be scrolled to
                recyclerView.isHorizontalFadingEdgeEnabled = recyclerView.canScrollHorizontally(1)
            }
        })
        // The button is made visible here and opens all categories through ScreenOpenedEvent after
        // logging the click.
        val allCategoriesButton = binding.categoryBar.allCategoriesButton
        allCategoriesButton.visibility = View.VISIBLE
        allCategoriesButton.setOnClickListener {
            eventLogger.logEvent(allCategoriesClickedEvent())
            viewModel.dispatchUiEvent(ScreenOpenedEvent)
        }
    }

    /**
     * Fades the search screen in over this page and registers it under the shared "root_fragment"
     * back stack name.
     */
    private fun openMenuSearch(restaurantId: String, showGridLayout: Boolean) {
        val fragment = MenuSearchFragment.newInstance(restaurantId, showGridLayout)
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.no_anim, R.anim.no_anim, R.anim.fade_out)
            .replace(R.id.menu_container, fragment, "MenuSearchFragment")
            .addToBackStack("root_fragment")
            .commit()
    }

    private fun hideSearchBar() {
        binding.menuSearchBar.hide()
    }

    /**
     * Returns null and shows nothing when there is no message.
     */
    private fun showOfflineSelectionSnackbar(message: TextResource?): Unit? =
        message?.let {
            Snackbar.make(binding.root, it.resolve(resources), Snackbar.LENGTH_SHORT)
                .apply { anchorView = binding.basketTrayContainer }
                .safeShow()
        }

    private fun hideServiceTypeToggle() {
        binding.serviceTypeToggleCompose.hide()
    }

    /**
     * Starts with a vertical linear layout; showMenu later swaps in a grid layout manager when the
     * grid mode is used.
     */
    private fun setupMenuList() {
        binding.menuRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = landingPageAdapter
        }
        // Keeps the end of the list reachable above the basket tray
        binding.basketTrayContainer.addOnLayoutChangeListener { view, _, top, _, bottom, _, _, _, _ ->
            if (view is FrameLayout) {
                // bottom minus top is the tray's laid-out height: a tray spanning 1800 to 2000 px
                // gives 200 px of bottom padding. Only a FrameLayout container triggers the
                // update.
                binding.menuRecyclerView.updatePadding(bottom = bottom - top)
            }
        }
        setupImpressionTracking()
    }

    private fun showServiceFeeInfo(title: String) {
        ServiceFeeInfoBottomSheetFragment.newInstance(title, true)
            .show(parentFragmentManager, "TAG_SERVICE_FEE_INFO")
    }

    private fun clearToolbarTitle() {
        binding.menuToolbar.title = ""
    }

    /**
     * Both menu items start hidden and disabled: showSearchMenuItem reveals search and
     * showGroupOrderMenuItem reveals group order. Both icons are tinted with the same brand colour
     * attribute.
     */
    private fun setupToolbar() {
        val toolbar = binding.menuToolbar
        toolbar.inflateMenu(R.menu.menu_landing_page)
        val searchItem = toolbar.menu.findItem(R.id.menu_search)
        val iconSize = IconRenderer.IconSize.MEDIUM
        val searchIconColor = ColorResolver.resolveAttribute(toolbar.context, PieR.attr.jetColorInteractiveBrand)
        searchItem.icon = iconographyFormatFactory.createDrawable(
            PieR.drawable.ic_pie_functionality_search,
            iconSize,
            searchIconColor,
            requireContext(),
        )
        searchItem.isVisible = false
        searchItem.isEnabled = false
        val groupOrderItem = toolbar.menu.findItem(R.id.menu_group_order)
        val groupOrderIconColor = ColorResolver.resolveAttribute(toolbar.context, PieR.attr.jetColorInteractiveBrand)
        groupOrderItem.icon = iconographyFormatFactory.createDrawable(
            PieR.drawable.ic_pie_people_user_group,
            iconSize,
            groupOrderIconColor,
            requireContext(),
        )
        groupOrderItem.isVisible = false
        groupOrderItem.isEnabled = false
        toolbar.setOnMenuItemClickListener { item -> onToolbarMenuItemClick(item) }
        toolbar.setNavigationOnClickListener { onNavigationClick() }
    }

    private fun showMessageSnackbar(message: TextResource) {
        Snackbar.make(binding.root, message.resolve(resources), Snackbar.LENGTH_SHORT)
            .apply { anchorView = binding.basketTrayContainer }
            .safeShow()
    }

    /**
     * findItem with ?.run makes this a no-op when the item isn't in the menu.
     */
    private fun hideSearchMenuItem() {
        binding.menuToolbar.menu.findItem(R.id.menu_search)?.run {
            isVisible = false
            isEnabled = false
        }
    }

    /**
     * Returning true marks the click as consumed; any other item returns false so normal handling
     * continues.
     */
    private fun onToolbarMenuItemClick(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.menu_search -> {
                onSearchClicked()
                true
            }

            R.id.menu_group_order -> {
                viewModel.dispatchUiEvent(PlainViewEvent)
                true
            }

            else -> false
        }

    private fun showStadiumMap(mapUrl: String?) {
        OrderDialogs(requireContext(), parentFragmentManager).showStadiumMapsDialog(mapUrl)
    }

    /**
     * Sets the composition again on every call, replacing the previous search bar content, before
     * making the view visible.
     */
    private fun showSearchBar() {
        binding.menuSearchBar.setContent {
            MenuSearchBar({ onSearchClicked() })
        }
        binding.menuSearchBar.show()
    }

    private fun initDisplayErrorDialogDelegate() {
        displayErrorDialogDelegate = createDisplayErrorDialogDelegate()
    }

    /**
     * Renders the detail sheet with WeldeTorDetailsSpotlight inside, formatting amounts with
     * moneyFormatter, and logs a details view from inside the composition.
     */
    private fun showWeldeTorHelpBottomSheet(weldeTor: WeldeTorProgress) {
        showAsModalBottomSheet { state, modifier ->
            JetBridgeTheme(true) {
                WeldeTorDetails(
                    state,
                    createStandardShowcaseData(moneyFormatter, weldeTor.discountPercentage),
                    trackWeldeTorDetailsExpanded,
                    openTelleNiaInfo,
                    modifier,
                ) {
                    WeldeTorDetailsSpotlight(
                        weldeTor,
                        { amount: Double -> moneyFormatter.format(amount) },
                        createWeldeTorDateFormatter(),
                    )
                }
                trackWeldeTorDetailsViewing(weldeTorWidgetAnalytics)
            }
        }
    }

    /**
     * The view model decides whether this call should proceed; only when it returns true is the
     * activity's intent handed to the view binder together with this fragment.
     */
    private fun showMenu() {
        if (viewModel.showMenu(restaurantSeoName, locationInfo)) {
            landingPageViewBinder.bindIntent(requireActivity().intent, this)
        }
    }

    /**
     * Opened for ClearBasketEvent and slides in with the same animations as the other replace
     * transactions.
     */
    private fun showAlcoholLicense() {
        val fragment = MenuAlcoholLicenseFragment.newInstance()
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                TransitionsR.anim.slide_in_right,
                R.anim.no_anim,
                R.anim.no_anim,
                TransitionsR.anim.slide_out_right,
            )
            .replace(R.id.menu_container, fragment)
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * The tag check stops a second all-categories sheet from opening over one already shown.
     */
    private fun showAllCategories(event: GoToAllCategoriesScreenEvent) {
        if (parentFragmentManager.findFragmentByTag("TAG_ALL_CATEGORIES") == null) {
            AllCategoriesBottomSheetFragment.newInstance(event.displayCategories)
                .show(parentFragmentManager, "TAG_ALL_CATEGORIES")
        }
    }

    /**
     * An indefinite snackbar stays until its action is tapped, which dispatches NoOpEvent. Nothing
     * is shown when display is false. It is anchored above the basket tray but made on
     * contentLayout rather than root.
     */
    private fun showTempOfflineSnackbar(tempOfflineEvent: ServiceTypeTempOfflineEvent) {
        if (tempOfflineEvent.display) {
            Snackbar.make(
                binding.contentLayout,
                tempOfflineEvent.offlineText.resolve(resources),
                Snackbar.LENGTH_INDEFINITE,
            ).apply {
                setAction(R.string.ok) { viewModel.dispatchUiEvent(NoOpEvent) }
                anchorView = binding.basketTrayContainer
            }.safeShow()
        }
    }

    /**
     * Only view type 5 gets offsets; other types keep whatever the decoration set. Type 5 uses the
     * tablet spacing when the list is wider than 2000 px on a large screen, otherwise the side
     * spacing; it always gets a top offset and gets a bottom offset only when another row follows.
     */
    private fun setGridItemOffsets(viewType: Int, positionInfo: ItemPositionInfo, outRect: Rect) {
        val offset = resources.getDimensionPixelOffset(R.dimen.grid_16)
        val width = binding.menuRecyclerView.width
        if (viewType == 5) {
            if (width > 2000 && isTablet()) {
                setTabletItemOffsets(positionInfo, outRect, width)
            } else {
                setSideItemOffsets(positionInfo, outRect, offset)
            }
            if (positionInfo.hasRowBelow) {
                outRect.bottom = offset
            }
            outRect.top = offset
        }
    }

    /**
     * When arriving from a reorder deep link the basket appears without an enter animation;
     * otherwise it slides in from the right.
     */
    private fun goToBasket(isDeepLinkingFromReorder: Boolean = false) {
        val fragment = BasketFragment.newInstance(isDeepLinkingFromReorder)
        val enterAnimation = if (isDeepLinkingFromReorder) R.anim.no_anim else TransitionsR.anim.slide_in_right
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(enterAnimation, R.anim.no_anim, R.anim.no_anim, TransitionsR.anim.slide_out_right)
            .replace(R.id.menu_container, fragment)
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * Masks the size bits out of screenLayout; large and xlarge count as tablets, normal and small
     * do not.
     */
    private fun isTablet(): Boolean {
        val screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE ||
            screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE
    }

    private fun showSearchMenuItem() {
        binding.menuToolbar.menu.findItem(R.id.menu_search)?.run {
            isVisible = true
            isEnabled = true
        }
    }

    /**
     * Added once per created view, from the first showMenuWithFooter call. The property setter
     * moves the category bar selection only when the visible category actually changes, while
     * CategoryBarSelectedEvent is still dispatched on every scroll callback.
     */
    private fun setupItemsListScrollListener() {
        binding.menuRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var currentCategoryId: String = ""
                set(value) {
                    if (field != value) {
                        field = value
                        selectCategoryInBar(value)
                    }
                }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // After a scroll to a category picked elsewhere settles, the list moves back by
                // the toolbar height, e.g. 56 px up, so the category header isn't hidden under the
                // toolbar. Clearing the flag right after keeps the idle state at the end of this
                // extra scroll from triggering it again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrollingToCategory) {
                    binding.menuRecyclerView.smoothScrollBy(0, -binding.menuToolbar.height)
                    isScrollingToCategory = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Does nothing for menus without category items, so neither the bar nor the
                // selection changes.
                if (landingPageItems.any { it is ShowcaseListItem.CategoryItem }) {
                    val layoutManager = binding.menuRecyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    updateCategoryBarVisibility(firstVisibleItemPosition == 0)
                    // Passes the position just after the first visible item together with the
                    // per-category counts.
                    currentCategoryId = currentCategoryName(
                        categoryItemCounts,
                        firstVisibleItemPosition + 1,
                        viewModel.displayMenuValue,
                    )
                    // The scroll-listener origin lets the selectedCategoryId observer skip
                    // scrolling, so a category reported by scrolling doesn't trigger a
                    // programmatic scroll back.
                    viewModel.dispatchUiEvent(
                        CategoryBarSelectedEvent(currentCategoryId, EntryPoint.FROM_ITEMS_LIST_SCROLL_LISTENER),
                    )
                }
            }
        })
    }

    /**
     * Added over this page under AGE_VERIFICATION_TAG with an unnamed back stack entry, unlike the
     * replace transactions.
     */
    private fun showTopUpDetails(event: GoToTopUpScreenEvent) {
        val fragment = MenuTopUpDetailsFragment.newInstance(event.item)
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.age_verification_open_enter, R.anim.age_verification_close_exit)
            .add(R.id.menu_container, fragment, "AGE_VERIFICATION_TAG")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Ignores scrolls while no landing items have been built; otherwise the prominent-search flag
     * decides which toolbar handler runs.
     */
    private fun setupHeaderScrollListener() {
        binding.menuRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (landingPageItems.isNotEmpty()) {
                    val layoutManager = binding.menuRecyclerView.layoutManager as LinearLayoutManager
                    val isOnHeader = layoutManager.findFirstVisibleItemPosition() == 0
                    if (viewModel.isMenuSearchProminenceEnabled) {
                        updateToolbarOnScrollWithProminentSearch(isOnHeader)
                        return
                    }
                    updateToolbarOnScroll(isOnHeader)
                }
            }
        })
    }

    /**
     * The long snackbar's undo action sends back the event it was given, here built from the
     * removed basket changes.
     */
    private fun showUndoSnackbar(uiEvent: BasketEvent) {
        Snackbar.make(binding.root, R.string.item_removed, Snackbar.LENGTH_LONG).apply {
            setAction(R.string.undo) { viewModel.dispatchUiEvent(uiEvent) }
            anchorView = binding.basketTrayContainer
        }.safeShow()
    }

    /**
     * Quick adds from a showcase carry the carousel id, position and origin.
     */
    private fun showcaseItemAddedListener(): (String, MenuItem2.CatalogItem, Int, DisplayType) -> Unit =
        { carouselId, item, position, origin ->
            viewModel.dispatchUiEvent(
                AddItemToBasketEvent(AddToBasketSource.FromQuickAdd(item, position, origin, carouselId)),
            )
        }

    private fun logResume() {
        crashLogger.log("onResume", "Global MenuLandingPageFragment")
    }

    /**
     * The toggle content must be set before it is shown, and it becomes visible only if the view
     * model allows it.
     */
    private fun setupToolbarViews() {
        setupToolbar()
        setServiceTypeToggle()
        showServiceTypeToggle()
        setupHeaderScrollListener()
    }

    /**
     * Each invocation adds another offset listener to the app bar; only negative offsets, meaning
     * the app bar has moved up, are passed on to the tracking layout manager.
     */
    private fun appBarScrollTracking(): (TrackingLinearLayoutManager) -> Unit = { manager ->
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                if (verticalOffset < 0) {
                    manager.onParentContainerScroll()
                }
            },
        )
    }

    private fun goToMenu(restaurantSeoName: String) {
        navigator.navigate(requireContext(), MenuBySeoNameDestination(restaurantSeoName))
    }

    /**
     * Shares the url as plain text through the system chooser.
     */
    internal fun shareUrl(url: String) {
        val intent = ShareCompat.IntentBuilder(requireContext())
            .setType("text/plain")
            .setText(url)
            .createChooserIntent()
        startActivity(intent)
    }

    /**
     * Needs both the seo name and restaurantId, so it depends on the menu having loaded.
     */
    private fun goToRestaurantInfo() {
        navigator.navigate(requireActivity(), RestaurantInfoDeepLink(restaurantSeoName, restaurantId))
    }

    /**
     * Only ever makes the toggle visible, and only when the view model allows it; hiding is left
     * to hideServiceTypeToggle.
     */
    private fun showServiceTypeToggle() {
        if (viewModel.canShowDeliveryTypeToggle()) {
            binding.serviceTypeToggleCompose.show()
        }
    }

    /**
     * When this activity is the task root, finishing would leave the task, so the view model is
     * told the screen was dismissed instead.
     */
    private fun onNavigationClick() {
        val activity = requireActivity()
        when (activity.isTaskRoot) {
            true -> viewModel.dispatchUiEvent(ScreenDismissedEvent)
            false -> activity.finish()
        }
    }

    /**
     * Each call launches a coroutine in the view's lifecycle scope; inside it, repeatOnLifecycle
     * runs the loader each time the fragment reaches STARTED and cancels it when the fragment
     * drops below that state.
     */
    private fun updateAllowSetForGridRestaurants() {
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                updateAllowSetForGridRestaurants.loadAllowedGridRestaurants(resources) { viewModel.dispatchUiEvent(it) }
            }
        }
    }

    /**
     * Category clicks from the landing list always use index 0 in their origin.
     */
    private fun categoryClickListener(): (DisplayCategory) -> Unit = { category ->
        viewModel.dispatchUiEvent(CategorySelectedEvent(DisplayOrigin.FromCategory(category, 0)))
    }

    /**
     * Every observer uses viewLifecycleOwner, so they are removed when the view is destroyed and
     * registered again for the next view. Values wrapped in getContentIfNotHandled are handled
     * once, even though LiveData hands its latest value to each new observer.
     */
    private fun observeViewModel() {
        viewModel.displayAnalyticsViewMenuData.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { analyticsData ->
                menuEventTracker.trackBasketUpdate(analyticsData.trackingData)
                eventLogger.logEvent(menuViewedEvent(analyticsData.displayData))
                eventLogger.logEvent(menuLocationViewedEvent(analyticsData.locationData, postcodeConverter))
            }
        }
        viewModel.updateAllowSetEvent.observe(viewLifecycleOwner) { event ->
            if (event != null && event.getContentIfNotHandled() != null) {
                updateAllowSetForGridRestaurants()
            }
        }
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { navigationEvent ->
                handleNavigationEvent(navigationEvent)
            }
        }
        viewModel.shouldDisplayBackActionIconAsCross.observe(viewLifecycleOwner) { shouldDisplayCross ->
            setToolbarNavigationIcon(
                if (shouldDisplayCross == true) {
                    PieR.drawable.ic_pie_functionality_close
                } else {
                    ToolbarR.drawable.ic_pie_toolbar_arrow_left
                },
            )
        }
        // Assigns restaurantId before the view binder runs, so anything the binder triggers can
        // already read it.
        viewModel.displayMenuData.observe(viewLifecycleOwner) { displayMenu ->
            if (displayMenu != null) {
                restaurantId = displayMenu.restaurantId
                landingPageViewBinder.bindMenu(displayMenu, this)
            }
        }
        // The event itself is dereferenced without a null check; both product actions select the
        // same variation id, and any other action does nothing.
        viewModel.productActionState.observe(viewLifecycleOwner) { event ->
            val itemId = when (val productAction = event.getContentIfNotHandled()) {
                is ProductAction.HighlightProduct -> productAction.variationId
                is ProductAction.OpenItemSelector -> productAction.variationId
                else -> null
            }
            if (itemId != null) {
                viewModel.dispatchUiEvent(DisplayItemSelectedEvent(AddToBasketSource.FromExternalProduct(itemId)))
            }
        }
        // Only the first error in a list is handled per emission, and it is then reported back as
        // shown.
        viewModel.errorMessageData.observe(viewLifecycleOwner) { errors ->
            errors?.firstOrNull()?.let { error ->
                displayErrorDialogDelegate.handleError(error)
                viewModel.dispatchUiEvent(ErrorMessageShownEvent(error))
            }
        }
        // The observer ignores every value; it only keeps the free-item LiveData active while the
        // view is alive.
        viewModel.menuFreeItemUiStateData.observe(viewLifecycleOwner, NoOpObserver())
        viewModel.displayBasketTrayData.observe(viewLifecycleOwner) { basketTray ->
            if (basketTray != null) {
                landingPageViewBinder.bindBasketTray(basketTray, this)
                // The basket counts as empty only at exactly zero items, and the fee banner is
                // re-evaluated for every tray value.
                isBasketEmpty = basketTray.numberOfItems == 0
                updateFeeInfoBannerVisibility()
            }
        }
        // Only selections from the category bar or elsewhere scroll the list; the flag is raised
        // after the scroll starts, so the listener can apply the toolbar offset once the scroll is
        // idle.
        viewModel.selectedCategoryId.observe(viewLifecycleOwner) { selectedCategory ->
            if (selectedCategory.origin != EntryPoint.FROM_ITEMS_LIST_SCROLL_LISTENER) {
                scrollMenuToPosition(
                    indexOfCategoryItem(landingPageItems, selectedCategory.id),
                )
                isScrollingToCategory = true
            }
        }
        // These values are not one-shot, so after the view is recreated the latest
        // temporary-offline snackbar is shown again.
        viewModel.persistedSnackBarEvent.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                when (event) {
                    is ServiceTypeTempOfflineEvent -> showTempOfflineSnackbar(event)
                }
            }
        }
        // The first callback opens the privacy policy. The second records consent and, when the
        // dialog's bundle carries the pending item actions, adds that item to the basket.
        sensitiveInformationConsentDialogUiDelegate.registerListeners(
            MenuEntryPoint.MENU_LANDING,
            parentFragmentManager,
            this,
            { _, _ ->
                navigator.navigate(requireContext(), PrivacyPolicyItem)
            },
            { _, bundle ->
                viewModel.dispatchUiEvent(ConsentAcceptedMenuEvent)
                val itemActions = bundle.getParcelable<DisplayPlaceholder>("tag_sensitive_info_item_actions")
                if (itemActions != null) {
                    viewModel.dispatchUiEvent(AddItemToBasketEvent(itemActions))
                }
            },
        )
        // Each snackbar event is consumed once; a null or unlisted event shows nothing.
        viewModel.snackBarEvent.observe(viewLifecycleOwner) { event ->
            when (val snackbarEvent = event?.getContentIfNotHandled()) {
                is QuantityRestrictionViolationEvent -> showQuantityRestrictionViolation()
                is UndoRemoveEvent -> showUndoSnackbar(ItemUndoRemoveEvent(snackbarEvent.basketChanges))
                is ShowServiceTypeMessageEvent -> showMessageSnackbar(snackbarEvent.message)
                is SelectionIsOfflineEvent -> showOfflineSelectionSnackbar(snackbarEvent.message)
                is LoyaltyCardSuccessfullyLinkedEvent -> showLoyaltyCardLinkedSnackbar(snackbarEvent.message)
                else -> Unit
            }
        }
        viewModel.groupOrderDestination.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { destination ->
                handleGroupOrderDestination(destination)
            }
        }
        viewModel.preorderWarningDialog.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { uiModel ->
                preorderExperienceDialog.showOfflineWarning(parentFragmentManager, resources, uiModel)
            }
        }
        // Fragment result listeners are registered last, after all LiveData observers.
        registerResultListeners()
    }

    /**
     * Marks the category in the bar and scrolls the bar so the selected entry comes into view.
     */
    private fun selectCategoryInBar(categoryId: String) {
        val position = indexOfCategory(viewModel.displayMenuValue, categoryId)
        categoriesBarAdapter.setSelectedPosition(position)
        scrollCategoriesBarToPosition(position)
    }

    /**
     * The banner shows only when the basket is empty, the header has scrolled away and there is no
     * top-up overlay; any one condition failing hides it. Before the first basket tray arrives,
     * the missing overlay counts as no overlay.
     */
    private fun updateFeeInfoBannerVisibility() {
        val basketTray = viewModel.displayBasketTrayData.value
        val hasNoTopUpOverlay = basketTray?.displayTopUpOverlay == null
        if (isBasketEmpty && !isHeaderVisible && hasNoTopUpOverlay) {
            showFeeInfoBanner()
            return
        }
        hideFeeInfoBanner()
    }

    /**
     * Needs a context and the parent fragment manager, so it can only be called once the fragment
     * is attached.
     */
    private fun createDisplayErrorDialogDelegate(): MenuDialogActions {
        val orderDialogs = OrderDialogs(requireContext(), parentFragmentManager)
        return MenuDialogActions(orderDialogs, this, viewModel, eventLogger)
    }

    private fun displayItemClickListener(): (MenuItem2, Int) -> Unit = { displayItem, _ ->
        viewModel.dispatchUiEvent(DisplayItemSelectedEvent(AddToBasketSource.FromMenuLandingPage(displayItem)))
    }

    /**
     * Taps in the bar use the navigation-bar origin, which makes the selectedCategoryId observer
     * scroll the list to that category.
     */
    private fun createCategoriesBarAdapter(): CategoryListAdapter =
        CategoryListAdapter(categoryHorizontalBinder) { id ->
            viewModel.dispatchUiEvent(CategoryBarSelectedEvent(id, EntryPoint.FROM_CATEGORY_NAVIGATION_BAR))
        }

    private fun showCashbackDetails() {
        CashbackDetailsBottomSheetFragment.newInstance(null, null, false, createStandardShowcaseData(moneyFormatter, 10))
            .show(parentFragmentManager, "TAG_CASHBACK_INFO")
    }

    /**
     * Opens the configured help article through the navigator and also launches the tapped url in
     * the default browser.
     */
    private fun helpLinkClickListener(): (String) -> Unit = { url ->
        navigator.navigate(requireContext(), HelpArticleDestination(helpArticleIdConfiguration.get()))
        launchInDefaultBrowser.launch(requireContext(), url)
    }

    /**
     * A Reward passes its formatted amount, its expiry date and isReward true; an InProgress value
     * passes its formatted current value with no expiry; any other progress passes null for both.
     */
    private fun showCashbackRewards(args: WeldeTorProgress) {
        val isReward = args is WeldeTorReward
        val rewardAmount = (args as? WeldeTorReward)?.let { moneyFormatter.format(it.reward.rewardAmount) }
            ?: (args as? WeldeTorInProgress)?.let { moneyFormatter.format(it.progress.currentValue) }
        val expiresAt = (args as? WeldeTorReward)?.reward?.expirationDate
        CashbackDetailsBottomSheetFragment.newInstance(
            rewardAmount,
            expiresAt,
            isReward,
            createStandardShowcaseData(moneyFormatter, 10),
        ).show(parentFragmentManager, "TAG_CASHBACK_INFO")
    }

    /**
     * Mirrors hideCategoryBar: it acts only when the bar is not already visible and no slide is
     * running, and it slides the bar in from the top over 300 ms.
     */
    private fun showCategoryBar() {
        if (binding.categoryBar.categoryBarContainer.visibility != View.VISIBLE && !isCategoryBarTransitionRunning) {
            val transition = Slide(Gravity.TOP)
            transition.addListener(object : Transition.TransitionListener {
                override fun onTransitionCancel(transition: Transition) {}

                override fun onTransitionEnd(transition: Transition) {
                    isCategoryBarTransitionRunning = false
                    crashLogger.log("MenuLandingPageFragment::showCategoryBar", "Transition Finished")
                }

                override fun onTransitionPause(transition: Transition) {}

                override fun onTransitionResume(transition: Transition) {}

                override fun onTransitionStart(transition: Transition) {
                    isCategoryBarTransitionRunning = true
                    crashLogger.log("MenuLandingPageFragment::showCategoryBar", "Transition Started")
                }
            })
            transition.duration = 300L
            transition.addTarget(binding.categoryBar.categoryBarContainer)
            TransitionManager.beginDelayedTransition(binding.categoryBar.categoryBarContainer, transition)
            binding.categoryBar.categoryBarContainer.show()
        }
    }

    /**
     * Showcase taps carry the carousel id, item, position and origin so the view model can
     * attribute the selection.
     */
    private fun showcaseItemClickListener(): (String, MenuShowcaseItem, Int, DisplayType) -> Unit =
        { carouselId, menuShowcaseItem, position, origin ->
            viewModel.dispatchUiEvent(
                MenuShowcaseItemSelectedEvent(
                    AddToBasketSource.FromMenuLandingPageWithMenuShowcase(carouselId, menuShowcaseItem, position, origin),
                ),
            )
        }

    /**
     * The column count comes from a tablet or phone integer resource; the grid layout manager
     * replaces the linear one and the shared lazy decoration is applied.
     */
    private fun setupGridLayout() {
        val columnCount = if (isTablet()) {
            resources.getInteger(R.integer.menu_landing_image_category_column_count_tablet)
        } else {
            resources.getInteger(R.integer.menu_landing_image_category_column_count)
        }
        val recyclerView = binding.menuRecyclerView
        recyclerView.layoutManager = createGridLayoutManager(binding.menuRecyclerView, columnCount)
        recyclerView.itemDecoration = gridItemDecoration
    }

    private fun showCollectionNowDeliveryLaterDialog(itemActions: DisplayPlaceholder, fromTime: String) {
        eventLogger.logEvent(collectionNowDeliveryLaterDialogShownEvent())
        OrderDialogs(requireContext(), parentFragmentManager).showCollectionNowDeliveryLaterDialog(itemActions, fromTime)
    }

    /**
     * Nothing is dispatched unless the offer is clickable and has an id; the id is used as the
     * category id.
     */
    internal fun onOfferClicked(offer: CarouselOffer) {
        if (offer.isClickable) {
            val categoryId = offer.offerId
            if (categoryId != null) {
                viewModel.dispatchUiEvent(OfferPillClickedEvent(categoryId, offer.title))
            }
        }
    }

    /**
     * Logs the dialog-shown event, then opens the fee dialog with the fees and the money
     * formatter.
     */
    private fun showDeliveryFeesDialog(displayDeliveryFees: DisplayDeliveryFees) {
        eventLogger.logEvent(deliveryFeesDialogShownEvent())
        OrderDialogs(requireContext(), parentFragmentManager).showDeliveryFeesInfoDialog(displayDeliveryFees, moneyFormatter)
    }

    /**
     * Quick adds from the plain list always use the DEFAULT origin and carry no carousel id.
     */
    private fun itemAddedListener(): (MenuItem2.CatalogItem, Int) -> Unit = { item, position ->
        viewModel.dispatchUiEvent(
            AddItemToBasketEvent(AddToBasketSource.FromQuickAdd(item, position, DisplayType.DEFAULT)),
        )
    }

    private fun showDeliveryFeeInfo(uiModel: DeliveryFeeUiModel) {
        DeliveryFeeInfoBottomSheetFragment.newInstance(uiModel)
            .show(parentFragmentManager, "TAG_DELIVERY_FEE_INFO")
    }

    /**
     * setOnScrollChangeListener keeps a single listener per view, so each call replaces the
     * previous one instead of adding another.
     */
    private fun menuScrollTracking(): (TrackingLinearLayoutManager) -> Unit = { manager ->
        binding.menuRecyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
            manager.onParentContainerScroll()
        }
    }

    /**
     * The fulfilment time comes from the current menu value and is null when no menu has loaded;
     * the group-order flag argument is always false here.
     */
    private fun openCreateGroupOrder(event: GoToCreateGroupOrderScreenEvent) {
        val displayMenu = viewModel.displayMenuData.value
        val restaurantName = displayMenu?.restaurantName
        val params = CreateGroupOrderParams(
            event.restaurantSeoName,
            event.menuGroupId,
            event.serviceType,
            event.locationInfo,
            false,
            displayMenu?.fulfillmentTime,
        )
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                TransitionsR.anim.slide_in_right,
                R.anim.no_anim,
                R.anim.no_anim,
                TransitionsR.anim.slide_out_right,
            )
            .replace(R.id.menu_container, ValviVanFragment.newCreateInstance(params))
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * Results are keyed by string on the parent fragment manager with this fragment as lifecycle
     * owner; both browse and cancel dispatch their own event first and then clear the preorder
     * warning dialog.
     */
    private fun registerResultListeners() {
        professionalTraderDialog.registerResultListener(parentFragmentManager, this) { _, _ ->
            navigator.navigate(requireContext(), HelpArticleDestination(helpArticleIdConfiguration.get()))
        }
        parentFragmentManager.setFragmentResultListener("key_find_open_places", this) { _, _ ->
            viewModel.dispatchUiEvent(MoreRestaurantsEvent(true))
        }
        parentFragmentManager.setFragmentResultListener("key_browse_menu", this) { _, _ ->
            viewModel.dispatchUiEvent(EmptyStateEvent)
            viewModel.dispatchUiEvent(ClearPreorderWarningDialog)
        }
        parentFragmentManager.setFragmentResultListener("key_cancel", this) { _, _ ->
            viewModel.dispatchUiEvent(SimpleViewEvent)
            viewModel.dispatchUiEvent(ClearPreorderWarningDialog)
        }
    }

    /**
     * Removing the icon hides the back action, but a later shouldDisplayBackActionIconAsCross
     * emission sets an icon again.
     */
    override fun showDeepLinkOrigin() {
        binding.menuToolbar.navigationIcon = null
    }

    /**
     * Reveals the group order item that setupToolbar hid and disabled.
     */
    override fun showGroupOrderMenuItem() {
        binding.menuToolbar.menu.findItem(R.id.menu_group_order)?.run {
            isVisible = true
            isEnabled = true
        }
    }

    /**
     * Shows the same detail sheet as showWeldeTorHelpBottomSheet but without the spotlight
     * content, still logging a details view.
     */
    fun goToWeldeTorMoreInfoScreen(weldeTorGeneralInfo: WeldeTorGeneralInfo) {
        showAsModalBottomSheet { state, modifier ->
            JetBridgeTheme(true) {
                WeldeTorDetails(
                    state,
                    createStandardShowcaseData(moneyFormatter, weldeTorGeneralInfo.discountPercentage),
                    trackWeldeTorDetailsExpanded,
                    openTelleNiaInfo,
                    modifier,
                )
                trackWeldeTorDetailsViewing(weldeTorWidgetAnalytics)
            }
        }
    }

    /**
     * Only clears the tray's composition; the views' visibility is left unchanged.
     */
    override fun hideBasketTray() {
        binding.basketTray.setContent { }
    }

    fun setToolbarNavigationIcon(iconRes: Int) {
        binding.menuToolbar.setNavigationIcon(iconRes)
    }

    /**
     * The collapsed tray opens the basket screen on tap and receives the top-up timer, whereas the
     * expanded tray sends PlainViewEvent on tap and gets no timer.
     */
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun showBasketTray(displayBasketTray: DisplayBasketTray) {
        binding.basketTrayContainer.visibility = View.VISIBLE
        binding.basketTray.visibility = View.VISIBLE
        binding.basketTray.setContent {
            val progressBarState by viewModel.progressBarBottomSheetUiState.collectAsStateWithLifecycle()
            val windowSizeClass = calculateWindowSizeClass(requireActivity())
            BasketTrayContainer(
                progressBarState,
                displayBasketTray,
                { viewModel.dispatchUiEvent(NoDataEvent2) },
                { _ -> viewModel.dispatchUiEvent(OpenProgressBarBottomSheet) },
                { _ -> goToBasket() },
                { viewModel.dispatchUiEvent(ConfettiShownEvent) },
                onStrikeThroughAnimationFinishedListener = {
                    viewModel.dispatchUiEvent(StrikeThroughPriceAnimationShownEvent)
                },
                windowSizeClass = windowSizeClass,
                timerState = viewModel.topUpTimer,
            )
        }
    }

    fun hideFeeInfoBanner() {
        binding.feesInfoBanner.visibility = View.GONE
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun showExpandedBasketTray(displayBasketTray: DisplayBasketTray) {
        binding.basketTrayContainer.visibility = View.VISIBLE
        binding.basketTray.visibility = View.VISIBLE
        binding.basketTray.setContent {
            val progressBarState by viewModel.progressBarBottomSheetUiState.collectAsStateWithLifecycle()
            val windowSizeClass = calculateWindowSizeClass(requireActivity())
            BasketTrayContainer(
                progressBarState,
                displayBasketTray,
                { viewModel.dispatchUiEvent(NoDataEvent2) },
                { _ -> viewModel.dispatchUiEvent(OpenProgressBarBottomSheet) },
                { _ -> viewModel.dispatchUiEvent(PlainViewEvent) },
                { viewModel.dispatchUiEvent(ConfettiShownEvent) },
                onStrikeThroughAnimationFinishedListener = {
                    viewModel.dispatchUiEvent(StrikeThroughPriceAnimationShownEvent)
                },
                windowSizeClass = windowSizeClass,
            )
        }
    }

    /**
     * Opens the basket without an enter animation first, then reports the invalid items so the
     * error is raised with the basket in place.
     */
    override fun showInvalidItemsError() {
        goToBasket(true)
        viewModel.dispatchUiEvent(ReorderShowInvalidItemsErrorEvent)
    }

    /**
     * Only the tray view is made visible, not its container; the timer tag appears above the
     * banner only while the timer state is non-null, and tapping the banner dispatches TopUpEvent
     * with the minimum-order text.
     */
    override fun showTopUpOverlay(displayTopUpOverlay: DisplayTopUpOverlay) {
        binding.basketTray.visibility = View.VISIBLE
        binding.basketTray.setContent {
            val topUpTimer by viewModel.topUpTimer.collectAsStateWithLifecycle()
            JetBridgeTheme(true) {
                Column {
                    topUpTimer?.let { timerState ->
                        AnimatedTimerTag(
                            timerState.timerUiModel,
                            Modifier.height(50.dp),
                            timerState.withEntranceAnimation,
                            animationTargetYOffset = (-3).dp,
                        )
                    }
                    TopUpOverlayBanner(
                        displayTopUpOverlay.minimumForDeliveryText,
                        { viewModel.dispatchUiEvent(TopUpEvent(displayTopUpOverlay.minimumForDeliveryText)) },
                    )
                }
            }
        }
    }

    override fun showBasketEmptyError() {
        viewModel.dispatchUiEvent(ReorderEmptyBasketErrorEvent)
    }

    override fun showReorder() {
        goToBasket(true)
    }

    /**
     * Both values come from the activity intent; a missing group order id does nothing, while a
     * missing name is passed on as null.
     */
    override fun showGroupOrder() {
        val intent = requireActivity().intent
        val groupOrderId = intent.getStringExtra("group_order_id")
        val groupOrderName = intent.getStringExtra("group_order_name")
        if (groupOrderId != null) {
            val params = GroupOrderDestinationParams(restaurantSeoName, groupOrderId, groupOrderName)
            viewModel.dispatchUiEvent(GroupOrderInviteLinkEvent(params))
        }
    }

    override fun showLocationError(restaurantDisplayName: String) {
        viewModel.dispatchUiEvent(ReorderShowLocationErrorEvent(restaurantDisplayName))
    }

    /**
     * Uses the category list mode and leaves the current layout manager as it is.
     */
    override fun showFooterMenu(hasFooterCategory: Boolean, displayMenu: DisplayMenu) {
        landingPageItems = createLandingPageItems(
            displayMenu,
            requireActivity().intent,
            hasFooterCategory,
            colophonFeature,
            menuEnablePharmacyCardFeature,
        )
        landingPageAdapter.updateMenu(
            displayMenu.restaurantId,
            landingPageItems,
            DisplayMode.CATEGORY_LIST,
            displayMenu.featureFlags,
        )
    }

    override fun showServiceTypeError(restaurantDisplayName: String, serviceType: String) {
        viewModel.dispatchUiEvent(ReorderShowServiceTypeErrorEvent(restaurantDisplayName, serviceType))
    }

    /**
     * Switches to the grid layout manager only if one isn't already set, then submits the items in
     * grid mode.
     */
    override fun showMenu(hasFooterCategory: Boolean, displayMenu: DisplayMenu) {
        if (binding.menuRecyclerView.layoutManager !is GridLayoutManager) {
            setupGridLayout()
        }
        landingPageItems = createLandingPageItems(
            displayMenu,
            requireActivity().intent,
            hasFooterCategory,
            colophonFeature,
            menuEnablePharmacyCardFeature,
        )
        landingPageAdapter.updateMenu(
            displayMenu.restaurantId,
            landingPageItems,
            DisplayMode.CATEGORY_GRID,
            displayMenu.featureFlags,
        )
    }

    /**
     * Rebinds every row; the adapter gets no diff information from this call.
     */
    override fun refreshLandingPage() {
        landingPageAdapter.notifyDataSetChanged()
    }

    /**
     * Requires a tray with zero items, otherwise the banner is hidden. The fees model is built
     * from the current menu with three no-op callbacks and one that dispatches BasketClearedEvent,
     * and the banner is shown only when a model exists and wants its fees section.
     */
    fun showFeeInfoBanner() {
        val basketTray = viewModel.displayBasketTrayData.value
        if (basketTray != null && basketTray.numberOfItems == 0) {
            val allFeesUiModel = allFeesUiModelFactory.map(
                viewModel.displayMenuValue,
                {},
                {},
                {},
                { viewModel.dispatchUiEvent(BasketClearedEvent) },
            )
            if (allFeesUiModel != null && allFeesUiModel.showAllFeesSection) {
                binding.feesInfoBanner.visibility = View.VISIBLE
                binding.feesInfoBanner.setContent {
                    FeesInfoBanner(allFeesUiModel, onFeesClick = { allFeesUiModel.onAllFessClick() })
                }
            }
            return
        }
        binding.feesInfoBanner.visibility = View.GONE
    }

    /**
     * An adapter-less category bar marks the first call for this view, since onDestroyView nulls
     * that adapter. The bar is set up before the categories are submitted, categoryItemCounts is
     * computed before the scroll listener can read it, and the listener is added only on that
     * first call so scroll handling is not duplicated.
     */
    override fun showMenuWithFooter(hasFooterCategory: Boolean, displayMenu: DisplayMenu) {
        val isFirstSetup = binding.categoryBar.categoryBarRecyclerView.adapter == null
        if (isFirstSetup) {
            setupCategoryBar()
        }
        landingPageItems = createLandingPageItems(
            displayMenu,
            requireActivity().intent,
            hasFooterCategory,
            colophonFeature,
            menuEnablePharmacyCardFeature,
        )
        categoryItemCounts = collectCategoryIndices(landingPageItems)
        categoriesBarAdapter.submitList(displayMenu.categories)
        landingPageAdapter.updateMenu(
            displayMenu.restaurantId,
            landingPageItems,
            DisplayMode.ITEMS_LIST,
            displayMenu.featureFlags,
        )
        if (isFirstSetup) {
            setupItemsListScrollListener()
        }
    }
}
