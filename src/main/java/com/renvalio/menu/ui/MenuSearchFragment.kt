/*
 * Runs the in-menu search screen. It sends query text, item taps and basket-tray actions as UI
 * events to the activity-scoped MenuViewModel, and it renders what that view model publishes back.
 * Search state goes through SearchResultsPresenter, which calls this fragment's SearchResultsView
 * methods. Basket-tray data goes through BasketTrayPresenter into the BasketTrayView methods,
 * which set Compose content. Navigation and snackbar SingleEvents become fragment transactions,
 * dialogs and snackbars. Setup happens in order: onAttach, then onCreateView, then
 * onActivityCreated, then onViewCreated. The view binding exists only from onCreateView until
 * onDestroyView.
 */
package com.renvalio.menu.ui

import app.allergy.MenuEntryPoint
import app.allergy.OrderDialogs
import app.allergy.PreorderOfflineDialogs
import app.allergy.SensitiveInfoDialog
import allfees.AllFeesUiModel
import allfees.FeesInfoBanner
import allfees.MenuFeesMapper
import app.nav.intent.ActivityResultDestination
import app.nav.intent.createActivityResultDestination
import app.destination.OneAddressAutocompleteDestination
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import menu.header.actions.DishItemBinder
import menu.header.actions.DishShowcaseDelegate
import menu.header.actions.MenuItemPresenter
import com.google.android.material.snackbar.Snackbar
import com.privomex.widgets.legacy.ui.showStyled
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.imageprovider.ImageUrlProvider
import com.renvalio.menu.valvivan.ValviVanFragment
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.BasketTrayContainer
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.TopUpOverlayBanner
import com.renvalio.menu.ui.basketpage.BasketFragment
import com.renvalio.menu.ui.widget.SpacingItemDecoration
import com.renvalio.menu.viewmodel.MenuViewModel
import currency.CurrencyFormatter
import dagger.hilt.android.AndroidEntryPoint
import menu.dialogs.DialogResultRouter
import menu.dialogs.MenuDialogActions
import app.basket.display.AddToBasketSource
import app.basket.display.DisplayBasketTray
import app.basket.display.UiEvent as DisplayError
import app.basket.display.DisplayPlaceholder
import app.basket.display.DisplayType
import app.basket.display.DisplayTopUpOverlay
import app.basket.display.MenuItem2
import app.basket.display.ProgressBarState
import app.basket.display.MenuMarker as SearchDisplayItem
import app.basket.display.UiEvent
import app.basket.display.SearchState
import app.energylabel.EnergyLabelTracker
import app.basket.events.AddItemToBasketEvent
import app.basket.event.BasketEvent
import app.basket.events.ConfettiShownEvent
import app.basket.events.ConsentAcceptedMenuEvent
import app.basket.events.DeliveryScreenEvent
import app.basket.events.EditSearchItem
import app.basket.events.ErrorMessageShownEvent
import app.basket.events.BasketClearedEvent as FeesSelectedEvent
import app.basket.events.GoToDroneHomeEvent
import app.basket.events.GoToFeesAndChargesScreen
import app.basket.events.GoToFreeItemScreenEvent
import app.basket.events.GoToItemSelectorScreenEvent
import app.basket.events.GoToLocationCaptureScreenEvent
import app.basket.events.GoToPharmacyConsentDialog
import app.basket.events.GroupBasketNav
import app.basket.events.ItemUndoRemoveEvent
import app.basket.events.MenuSearchTrackingEvent
import app.basket.events.NavigateToItemDetailsEvent
import app.basket.events.NavigateToOnlineMenuEvent
import app.basket.events.NoDataEvent2
import app.basket.events.OpenProgressBarBottomSheet
import app.basket.events.PlainViewEvent
import app.basket.events.QuantityRestrictionViolationEvent
import menuevents.SearchMenuEvent as SearchQueryChanged
import app.basket.events.SelectUnavailableItemEvent
import app.basket.events.SelectionIsOfflineEvent
import app.basket.events.SnackbarEvent
import app.basket.events.StrikeThroughPriceAnimationShownEvent
import app.basket.events.GoToTopUpScreenEvent as TopUpDetailsEvent
import app.basket.events.TopUpEvent
import app.basket.events.UndoRemoveEvent
import app.basket.events.UpdateLocationEvent
import app.basket9.FeeAndChargesUiModel
import app.analytics5.IconRenderer
import javax.inject.Inject
import app.text2.KeyboardUtils.hideKeyboard
import legal.PrivacyPolicyItem
import app.livedata.SingleEvent
import app.livedata.observeOnce
import app.logging3.CrashLogger
import app.media.ImageLoader2
import app.landing.header.SearchBinding
import app.menu.item.MenuItemMapper
import app.menu.logging.MenuLogger
import menu.R.anim as AnimationResources
import app.resources4.IntegerResources
import app.resources4.StringResources2
import app.resources4.ViewIds
import menuresources.layoutAboveBasketTray
import app.menu.pricing2.dispatchOpenFreeItemWhenItemSelectorDisappears
import androidx.core.view.updatePadding
import app.nav.core.Navigator
import observers.NoOpObserver as MenuFreeItemUiStateObserver
import app.basket.fees2.MenuItemUiModelFactory
import model.ProgressBarBottomSheetUiState
import app.menu.search.SearchAdapter
import app.menu.search.SearchItem
import app.menu.search.toSearchItems
import app.menu.display.BasketTrayPresenter
import app.menu.display.BasketTrayView
import app.menu.display.SearchResultsPresenter
import app.menu.display.SearchResultsView
import app.core.R.anim as SharedAnimations
import app.theme.JetBridgeTheme
import app.tracking.menu.searchScreen as basketScreenView
import app.tracking.menu.searchCancelClick
import app.tracking.menu.searchNoResultsView
import app.tracking.menu.viewClosed
import app.linkify.UiText
import app.linkify.resolve

/**
 * Presenters switch this fragment's containers through the overridden view callbacks.
 * DialogResultRouter receives this fragment as its dismiss listener.
 */
@Suppress("unused")
@AndroidEntryPoint
class MenuSearchFragment : Hilt_MenuSearchFragment(), SearchResultsView, BasketTrayView,
    DialogResultRouter.DismissListener {

    /**
     * The argument keys written here must match the keys that onActivityCreated reads back, or the
     * values are lost.
     */
    companion object {
        /**
         * Stores no offer id, so onActivityCreated falls back to an empty string for
         * MenuSearchTrackingEvent.
         */
        fun newInstance(
            restaurantId: String?,
            showGridLayout: Boolean,
        ): MenuSearchFragment {
            return MenuSearchFragment().apply {
                arguments = Bundle().apply {
                    putString("EXTRA_SEARCH_RESTAURANT_ID", restaurantId)
                    putBoolean("EXTRA_SHOW_GRID_LAYOUT", showGridLayout)
                }
            }
        }

        /**
         * Same as newInstance, but it also stores the offer id that is later sent in
         * MenuSearchTrackingEvent.
         */
        fun newInstanceWithOffer(
            restaurantId: String?,
            showGridLayout: Boolean,
            offerId: String?,
        ): MenuSearchFragment {
            return MenuSearchFragment().apply {
                arguments = Bundle().apply {
                    putString("EXTRA_SEARCH_RESTAURANT_ID", restaurantId)
                    putBoolean("EXTRA_SHOW_GRID_LAYOUT", showGridLayout)
                    putString("EXTRA_OFFER_ID", offerId)
                }
            }
        }
    }

    @Inject
    lateinit var featureFlags: FeatureFlagResolver

    /**
     * The three item binders are handed to SearchAdapter together with showGridLayout.
     */
    @Inject
    internal lateinit var itemBinder: MenuItemPresenter

    @Inject
    internal lateinit var listProductBinder: DishShowcaseDelegate

    @Inject
    internal lateinit var gridProductBinder: DishItemBinder

    @Inject
    lateinit var accountManager: CurrencyFormatter

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var imageLoader: ImageLoader2

    @Inject
    lateinit var imageProvider: ImageUrlProvider

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var menuLogger: MenuLogger

    @Inject
    lateinit var iconographyFormatFactory: IconRenderer

    @Inject
    lateinit var sensitiveInformationConsentDialogUiDelegate: SensitiveInfoDialog

    @Inject
    lateinit var productInBasketUiFactory: MenuItemUiModelFactory

    @Inject
    lateinit var preorderExperienceDialog: PreorderOfflineDialogs

    @Inject
    lateinit var itemProductUiModelFactory: MenuItemMapper

    @Inject
    lateinit var logEnergyLabel: EnergyLabelTracker

    @Inject
    lateinit var allFeesUiModelFactory: MenuFeesMapper

    /**
     * Built in onActivityCreated, so no code may use it before then.
     */
    private lateinit var searchAdapter: SearchAdapter

    /**
     * Turns each SearchState into calls on this fragment's SearchResultsView methods.
     */
    private lateinit var viewBinder: SearchResultsPresenter
    /**
     * Decides which of showBasketTray, showExpandedBasketTray, showTopUpOverlay or hideBasketTray
     * to call.
     */
    private lateinit var basketTrayViewBinder: BasketTrayPresenter
    /**
     * Created in onAttach. openAddressAutocomplete sets its destination before each launch, and
     * the result comes back as UpdateLocationEvent.
     */
    private lateinit var addressAutocompleteDestinationForResult: ActivityResultDestination
    /**
     * Needs a Context and a FragmentManager, so it is created in onActivityCreated rather than at
     * construction.
     */
    private lateinit var displayErrorDialogDelegate: MenuDialogActions
    /**
     * Passed to SearchAdapter and into each FromSearchItem basket source.
     */
    private var restaurantId = ""
    /**
     * Makes the no-results event log only once per run of empty states. For example,
     * showEmptyState then showEmptyState logs once; a later showItems resets the flag, so the next
     * empty state logs again.
     */
    private var shouldLogOpen = true
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: SearchBinding? = null

    private var showGridLayout: Boolean = false

    /**
     * Shared with the other fragments of the same activity, so search and basket state are not
     * owned by this fragment.
     */
    private val viewModel: MenuViewModel by activityViewModels()
    /**
     * Throws a NullPointerException if read while no view exists. Every handler that uses it must
     * run inside the view lifetime.
     */
    private val requireBinding get() = binding!!

    private fun showPreorderExperience(partnerName: String) {
        preorderExperienceDialog.showPreorderOfflineWarning(parentFragmentManager, resources, partnerName)
    }

    /**
     * Inflates the binding and wires the empty-state cancel label to onCloseClicked. It registers
     * the pre-draw search opening before returning the root, so that opening runs before the first
     * frame.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchBinding.inflate(inflater, container, false)
        requireBinding.emptySearch.searchCancelLabel.setOnClickListener(::onCloseClicked)

        openSearchOnPreDraw()

        return requireBinding.root
    }

    /**
     * The presenters and the dialog delegate are built before observeViewModel, because the first
     * LiveData delivery already calls into them. The adapter is created before it is attached to
     * the RecyclerView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewBinder = SearchResultsPresenter(this)
        basketTrayViewBinder = BasketTrayPresenter()
        displayErrorDialogDelegate = createDisplayErrorDialogDelegate()

        // Hooks dialog results up to the view model and event logger, with this fragment as the
        // listener.
        DialogResultRouter(viewModel, eventLogger, this).apply {
            registerDialogListeners(this@MenuSearchFragment)
        }

        // A missing restaurant id becomes an empty string, and a missing grid flag reads as false.
        restaurantId = requireArguments().getString("EXTRA_SEARCH_RESTAURANT_ID") ?: ""
        showGridLayout = requireArguments().getBoolean("EXTRA_SHOW_GRID_LAYOUT")
        val offerId = requireArguments().getString("EXTRA_OFFER_ID") ?: ""

        // The adapter callbacks behave as follows: an item tap dispatches EditSearchItem, the
        // action row dispatches SelectUnavailableItemEvent, and the quick-add button dispatches
        // AddItemToBasketEvent.
        searchAdapter = SearchAdapter(itemBinder, imageLoader, imageProvider, gridProductBinder,
            listProductBinder, restaurantId,
            { item, position ->
                onSearchItemClicked(item, position)
            },
            {
                onSearchActionClicked()
            }, showGridLayout, iconographyFormatFactory,
            { item, position ->
                onItemActionClicked(item, position)
            },
            productInBasketUiFactory,
            itemProductUiModelFactory,
            logEnergyLabel,
        )
        setupToolbar()
        setupSearchView()
        // The error retry button sends the current query text to the view model again.
        requireBinding.errorSearch.errorActionButton.setOnClickListener(::onSearchSubmitted)
        requireBinding.recyclerView.apply {
            layoutManager = if (showGridLayout) {
                // The column count comes from an integer resource, so it can differ per screen
                // configuration.
                val spanCount =
                    resources.getInteger(IntegerResources.menu_category_product_column_count)
                GridLayoutManager(requireContext(), spanCount)
            } else {
                LinearLayoutManager(activity)
            }
            // Spacing decoration is added only in grid mode.
            if (showGridLayout) {
                addItemDecoration(SpacingItemDecoration(resources, crashLogger))
            }

            adapter = searchAdapter
        }
        // Sets the list's bottom padding to the height of contentLayout, so the last rows can
        // scroll clear of it. For example, top 1200 and bottom 1400 give 200 px of padding. Only
        // FrameLayout views change the padding.
        requireBinding.contentLayout.addOnLayoutChangeListener { v, _, top, _, bottom, _, _, _, _ ->
            if (v is FrameLayout)
                requireBinding.recyclerView.updatePadding(
                    bottom = bottom - top
                )
        }
        // The screen-view and tracking events are sent only after the observers are registered.
        observeViewModel()
        eventLogger.logEvent(basketScreenView())
        viewModel.dispatchUiEvent(MenuSearchTrackingEvent(offerId))
    }

    /**
     * Every LiveData observer is bound to viewLifecycleOwner, so they stop when the view is
     * destroyed and binding becomes null. The consent listeners use the fragment itself as their
     * lifecycle owner.
     */
    private fun observeViewModel() {
        viewModel.navigationEvent.observe(viewLifecycleOwner, ::handleNavigationEvent)
        viewModel.displaySearchItemsData.observe(viewLifecycleOwner, ::handleSearchItemsData)
        viewModel.displayBasketTrayData.observe(viewLifecycleOwner, ::handleBasketTrayData)
        viewModel.errorMessageData.observe(viewLifecycleOwner, ::handleErrorMessages)
        viewModel.menuFreeItemUiStateData.observe(viewLifecycleOwner, MenuFreeItemUiStateObserver())
        sensitiveInformationConsentDialogUiDelegate.registerListeners(
            tag = MenuEntryPoint.MENU_SEARCH,
            fragmentManager = parentFragmentManager,
            lifecycleOwner = this,
            goToPrivacyPolicyListener = ::onSensitiveInfoAccepted,
            consentAcceptedListener = ::onSensitiveInfoActionsResult,
        )
        viewModel.snackBarEvent.observe(viewLifecycleOwner, ::handleSnackBarEvent)
    }

    private fun createDisplayErrorDialogDelegate(): MenuDialogActions {
        return MenuDialogActions(
            dialogBuilder = OrderDialogs(requireContext(), parentFragmentManager),
            fragment = this,
            viewModel = viewModel,
            eventLogger = eventLogger
        )
    }

    /**
     * The activity-result destination is set up at attach time, before any navigation can use it.
     * Its callback passes the chosen location to the view model as UpdateLocationEvent.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        addressAutocompleteDestinationForResult = createActivityResultDestination(this) { result ->
            viewModel.dispatchUiEvent(
                UpdateLocationEvent(
                    result
                )
            )
        }
    }

    /**
     * Drops the binding after the view goes away. After this, any requireBinding access throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        crashLogger.logBreadcrumb(tag = "onResume", content = "Global MenuSearchFragment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackPressHandler(view)
    }

    /**
     * Runs once, just before the first draw, and opens the search bar with whatever query the
     * SearchView holds at that moment.
     */
    private fun openSearchOnPreDraw() {
        requireBinding.root.doOnPreDraw {
            with(requireBinding.searchOverlay.searchBar) {
                openSearch(searchView.query, false)
            }
        }
    }

    /**
     * A null message shows nothing. A non-null UiText is resolved against resources and shown for
     * a short duration.
     */
    private fun showSnackbar(message: UiText?) {
        if (message == null) return

        val snackbar = Snackbar.make(
            /* view = */ requireBinding.root,
            /* text = */ message.resolve(resources),
            /* duration = */ Snackbar.LENGTH_SHORT
        )
        snackbar.showStyled()
    }

    /**
     * Uses add rather than replace, so the search screen stays underneath. The back-stack entry
     * lets back remove the top-up fragment.
     */
    private fun openTopUpDetails(event: TopUpDetailsEvent) {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimationResources.age_verification_open_enter,
                AnimationResources.age_verification_close_exit,
            )
            .add(ViewIds.menu_container, MenuTopUpDetailsFragment.newInstance(event.item), "AGE_VERIFICATION_TAG")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Hides the keyboard, then replaces the menu container with the group-order fragment for
     * event.groupOrderId. The back-stack entry returns the user to search.
     */
    private fun openValviVan(event: GroupBasketNav) {
        hideKeyboard(requireBinding.searchOverlay.searchBar)
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                SharedAnimations.slide_in_right,
                AnimationResources.no_anim,
                AnimationResources.no_anim,
                SharedAnimations.slide_out_right
            )
            .replace(ViewIds.menu_container, ValviVanFragment.newGroupOrderInstance(event.groupOrderId))
            .addToBackStack(null)
            .commit()
    }

    /**
     * Tapping the undo action dispatches the given event unchanged. handleSnackBarEvent builds
     * that event as ItemUndoRemoveEvent from the basket changes.
     */
    private fun showItemRemovedSnackbar(uiEvent: BasketEvent) {
        Snackbar.make(
            requireBinding.basketCoordinator,
            StringResources2.item_removed,
            Snackbar.LENGTH_LONG
        ).apply {
            setAction(StringResources2.undo) {
                viewModel.dispatchUiEvent(uiEvent)
            }
        }.showStyled()
    }

    /**
     * getContentIfNotHandled yields the content of each event once. A null or already-consumed
     * event, or any unlisted type, falls into the empty else branch. NavigateToItemDetailsEvent
     * hands its wrapped uiEvent back to the view model. GoToDroneHomeEvent opens the offline
     * dialog through openSensitiveInfoDialog.
     */
    private fun handleNavigationEvent(event: SingleEvent<DeliveryScreenEvent>?) {
        when (val deliveryScreenEvent = event?.getContentIfNotHandled()) {
            is GoToItemSelectorScreenEvent -> showItemSelector(deliveryScreenEvent)
            is GoToFreeItemScreenEvent ->
                dispatchOpenFreeItemWhenItemSelectorDisappears(lifecycleScope, parentFragmentManager, viewModel, deliveryScreenEvent, menuLogger)
            is GoToLocationCaptureScreenEvent -> openAddressAutocomplete()
            is GoToPharmacyConsentDialog -> {
                sensitiveInformationConsentDialogUiDelegate.showDialog(
                    tag = MenuEntryPoint.MENU_SEARCH,
                    fragmentManager = parentFragmentManager,
                    resources = resources,
                    itemActions = deliveryScreenEvent.itemActions,
                )
            }
            is GroupBasketNav -> openValviVan(deliveryScreenEvent)
            is NavigateToOnlineMenuEvent -> showPreorderExperience(deliveryScreenEvent.partnerName)
            is GoToDroneHomeEvent -> openSensitiveInfoDialog()
            is NavigateToItemDetailsEvent -> viewModel.dispatchUiEvent(deliveryScreenEvent.uiEvent)
            is TopUpDetailsEvent -> openTopUpDetails(deliveryScreenEvent)
            is GoToFeesAndChargesScreen -> showFeesAndChargesSheet(deliveryScreenEvent.uiModel)
            else -> {}
            // initialization event or no action
        }
    }

    /**
     * A null state is ignored. Otherwise the presenter decides which view callbacks to run.
     */
    private fun handleSearchItemsData(uiModel: SearchState?){
        uiModel?.let { viewBinder.render(it) }
    }

    /**
     * After the presenter has updated the tray, the fee banner is hidden when the basket has items
     * or a top-up overlay exists. For example, numberOfItems = 2 hides it. With 0 items and no
     * overlay, the banner is left as it is.
     */
    private fun handleBasketTrayData(displayBasketTray: DisplayBasketTray?) {
        if (displayBasketTray != null) {
            basketTrayViewBinder.present(displayBasketTray, this)
            if (displayBasketTray.numberOfItems > 0 || displayBasketTray.displayTopUpOverlay != null) {
                hideFeeInfoBanner()
            }
        }
    }

    /**
     * Only the first message of each delivery is shown, and a null or empty list returns at once.
     * That message is then reported back through ErrorMessageShownEvent.
     */
    private fun handleErrorMessages(messages: List<DisplayError>?) {
        val firstMessage = messages?.firstOrNull() ?: return
        with(displayErrorDialogDelegate) {
            handleError(firstMessage)
        }
        viewModel.dispatchUiEvent(ErrorMessageShownEvent(firstMessage))
    }

    /**
     * Registered as the privacy-policy listener, it opens the privacy policy screen. The request
     * key and bundle are not read.
     */
    private fun onSensitiveInfoAccepted(requestKey: String, bundle: Bundle) {
        navigator.navigate(requireContext(), PrivacyPolicyItem)
    }

    /**
     * Dispatches consent acceptance first. It then adds the item carried under the bundle key to
     * the basket, but only if one is present.
     */
    private fun onSensitiveInfoActionsResult(requestKey: String, bundle: Bundle) {
        viewModel.dispatchUiEvent(ConsentAcceptedMenuEvent)
        val item = bundle.getParcelable<DisplayPlaceholder>("tag_sensitive_info_item_actions")
        if (item != null) {
            viewModel.dispatchUiEvent(AddItemToBasketEvent(item))
        }
    }

    /**
     * QuantityRestrictionViolationEvent is compared by equality, not by type. It moves the
     * coordinator above the basket tray through layoutAboveBasketTray. Undo events become an
     * item-removed snackbar with undo.
     */
    private fun handleSnackBarEvent(singleEvent: SingleEvent<SnackbarEvent>?) {
        when (val snackBarEvent = singleEvent?.getContentIfNotHandled()) {
            QuantityRestrictionViolationEvent -> {
                requireBinding.basketCoordinator.layoutAboveBasketTray(
                    requireBinding.basketTray
                )
            }
            is UndoRemoveEvent -> showItemRemovedSnackbar(ItemUndoRemoveEvent(snackBarEvent.basketChanges))
            is SelectionIsOfflineEvent -> showSnackbar(snackBarEvent.message)
            else -> {}
        }
    }

    private fun setSearchListener(searchView: SearchView) {
        // Every text change, including clearing the field, is sent as a query event. Submit only
        // clears focus, because the results already follow the typed text. Returning true marks
        // both callbacks as handled.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.dispatchUiEvent(SearchQueryChanged(newText))
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                searchView.clearFocus()
                return true
            }
        })
    }

    private fun onSearchItemClicked(displayItem: MenuItem2, index: Int) {
        viewModel.dispatchUiEvent(EditSearchItem(AddToBasketSource.FromSearchItem(displayItem, restaurantId)))
    }

    private fun onSearchActionClicked() {
        viewModel.dispatchUiEvent(SelectUnavailableItemEvent)
    }

    /**
     * Quick-add records the list position and the SEARCH display type in the basket source.
     */
    private fun onItemActionClicked(item: MenuItem2.CatalogItem, index: Int) {
        viewModel.dispatchUiEvent(AddItemToBasketEvent(AddToBasketSource.FromQuickAdd(item, index, DisplayType.SEARCH)))
    }

    /**
     * Reads the live SearchView query rather than a stored copy, so a retry uses whatever the user
     * typed last.
     */
    private fun onSearchSubmitted(view: View) {
        viewModel.dispatchUiEvent(
            SearchQueryChanged(
                requireBinding.searchOverlay.searchBar.searchView.query.toString()
            )
        )
    }

    /**
     * Logs the cancel click, hides the keyboard and pops this fragment off the parent back stack.
     */
    private fun onCloseClicked(view: View) {
        eventLogger.logEvent(searchCancelClick())
        hideKeyboard(requireBinding.root)
        parentFragmentManager.popBackStack()
    }

    override fun showError() {
        requireBinding.errorSearch.errorContainer.visibility = View.VISIBLE
    }

    override fun hideContent() {
        requireBinding.emptySearch.emptyContainer.visibility = View.GONE
    }

    /**
     * Pops everything back to and including the "root_fragment" entry, not just this screen.
     */
    override fun onErrorDismissed() {
        parentFragmentManager.popBackStack("root_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * The no-results analytics event is guarded by shouldLogOpen, so repeated empty states log
     * once.
     */
    override fun showEmptyState() {
        with(requireBinding.emptySearch) {
            emptyContainer.visibility = View.VISIBLE
            if (shouldLogOpen) {
                eventLogger.logEvent(searchNoResultsView())
                shouldLogOpen = false
            }
        }
    }

    override fun hideEmptyState() {
        requireBinding.errorSearch.errorContainer.visibility = View.GONE
    }

    /**
     * Loading refreshes the fee info banner, which decides for itself whether to show.
     */
    override fun showLoading() {
        updateFeeInfoBanner()
    }

    override fun hideLoading() {
        hideFeeInfoBanner()
    }

    /**
     * Casts the adapter back to SearchAdapter. This holds because onActivityCreated sets
     * searchAdapter as the adapter.
     */
    override fun showNoSearchResults() {
        (requireBinding.recyclerView.adapter as SearchAdapter).showShimmer()
    }

    /**
     * The display items are converted to SearchItems right away, but the adapter submission is
     * posted to the view's queue. If there is no view at that moment, nothing is submitted.
     * shouldLogOpen is reset either way.
     */
    override fun showItems(
        displayItems: List<SearchDisplayItem>,
        isMenuItemProductComposeVersionFeatureEnabled: Boolean,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
    ) {
        val items = displayItems.toSearchItems()
        view?.post {
            updateSearchAdapter(
                searchList = items,
                isMenuItemProductComposeVersionFeatureEnabled = isMenuItemProductComposeVersionFeatureEnabled,
                isImagesDynamicAspectRatioFeatureEnabled = isImagesDynamicAspectRatioFeatureEnabled,
            )
        }
        shouldLogOpen = true
    }

    /**
     * Each call replaces the tray's Compose content with a new tray for the given data.
     */
    override fun showBasketTray(displayBasketTray: DisplayBasketTray) {
        requireBinding.basketTray.apply {
            visibility = View.VISIBLE
            setContent {
                basketTrayContent(displayBasketTray)
            }
        }
    }

    /**
     * collectAsStateWithLifecycle follows the progress bar state only while the lifecycle is
     * active. The callbacks map tray actions as follows: the banner clear dispatches NoDataEvent2,
     * an offer click opens the progress bottom sheet, a tray tap opens the basket, and the two
     * animation-finished callbacks report the animation as shown.
     */
    @Composable
    private fun basketTrayContent(basketTray: DisplayBasketTray) {
        val progressBarBottomSheetUiState = collectProgressState(
            viewModel.progressBarBottomSheetUiState.collectAsStateWithLifecycle()
        )
        BasketTrayContainer(
            progressBarBottomSheetUiState = progressBarBottomSheetUiState,
            displayBasketTray = basketTray,
            clearDeliveryAvailableBanner = ::onBasketTrayDismissed,
            onProgressBarOfferClick = ::onBasketTrayAction,
            clickListener = ::onBasketTrayBasketClicked,
            onConfettiAnimationFinishedListener = ::onBasketTrayExpandClicked,
            onStrikeThroughAnimationFinishedListener = ::onBasketTrayOverlayClicked,
            windowSizeClass = calculateWindowSizeClass(activity = requireActivity()),
        )
    }

    /**
     * Reading value inside composition subscribes the caller, so the tray recomposes when the
     * state changes.
     */
    private fun collectProgressState(state: State<ProgressBarBottomSheetUiState>) = state.value

    private fun onBasketTrayDismissed() {
        viewModel.dispatchUiEvent(NoDataEvent2)
    }

    private fun onBasketTrayAction(it: ProgressBarState) {
        viewModel.dispatchUiEvent(OpenProgressBarBottomSheet)
    }

    /**
     * A basket tap in the normal tray opens BasketFragment.
     */
    private fun onBasketTrayBasketClicked(it: DisplayBasketTray) {
        openBasket()
    }

    private fun onBasketTrayExpandClicked() {
        viewModel.dispatchUiEvent(ConfettiShownEvent)
    }

    private fun onBasketTrayOverlayClicked() {
        viewModel.dispatchUiEvent(StrikeThroughPriceAnimationShownEvent)
    }

    /**
     * Uses the same container as showBasketTray. The difference is that a tray tap dispatches
     * PlainViewEvent instead of opening the basket.
     */
    override fun showExpandedBasketTray(displayBasketTray: DisplayBasketTray) {
        requireBinding.basketTray.apply {
            visibility = View.VISIBLE
            setContent {
                val progressBarBottomSheetUiState = collectGroupProgressState(
                    viewModel.progressBarBottomSheetUiState.collectAsStateWithLifecycle()
                )
                BasketTrayContainer(
                    progressBarBottomSheetUiState = progressBarBottomSheetUiState,
                    displayBasketTray = displayBasketTray,
                    clearDeliveryAvailableBanner = { onGroupBasketClicked() },
                    onProgressBarOfferClick = ::onGroupBasketAction,
                    clickListener = ::onGroupBasketTrayAction,
                    onConfettiAnimationFinishedListener = ::onGroupBasketClosed,
                    onStrikeThroughAnimationFinishedListener = ::onGroupBasketBasketClicked,
                    windowSizeClass = calculateWindowSizeClass(activity = requireActivity()),
                )
            }
        }
    }

    /**
     * Read during composition like collectProgressState, so changes to the state recompose the
     * expanded tray.
     */
    private fun collectGroupProgressState(state: State<ProgressBarBottomSheetUiState>) = state.value

    private fun onGroupBasketClicked() {
        viewModel.dispatchUiEvent(NoDataEvent2)
    }

    private fun onGroupBasketAction(it: ProgressBarState) {
        viewModel.dispatchUiEvent(OpenProgressBarBottomSheet)
    }

    private fun onGroupBasketTrayAction(it: DisplayBasketTray) {
        viewModel.dispatchUiEvent(PlainViewEvent)
    }

    private fun onGroupBasketClosed() {
        viewModel.dispatchUiEvent(ConfettiShownEvent)
    }

    private fun onGroupBasketBasketClicked() {
        viewModel.dispatchUiEvent(StrikeThroughPriceAnimationShownEvent)
    }

    /**
     * Replaces any tray content with the top-up banner, wrapped in JetBridgeTheme(true). The
     * trailing icon sends the minimum-order text back as TopUpEvent.
     */
    override fun showTopUpOverlay(displayTopUpOverlay: DisplayTopUpOverlay) {
        requireBinding.basketTray.apply {
            visibility = View.VISIBLE
            setContent {
                JetBridgeTheme(true) {
                    TopUpOverlayBanner(
                        topUpMinimumOrderValue = displayTopUpOverlay.minimumForDeliveryText,
                        onTrailingIconClick = { onTopUpClicked(displayTopUpOverlay) },
                    )
                }
            }
        }
    }

    private fun onTopUpClicked(topUp: DisplayTopUpOverlay) {
        viewModel.dispatchUiEvent(TopUpEvent(topUp.minimumForDeliveryText))
    }

    /**
     * Only hides the tray. The last Compose content stays set until a show call replaces it.
     */
    override fun hideBasketTray() {
        requireBinding.basketTray.visibility = View.GONE
    }


    /**
     * Shows the banner only for a non-null tray with zero items and no top-up overlay. A null tray
     * makes null == 0 false, so the banner is hidden. The banner becomes visible only when the
     * mapped model is non-null and showAllFeesSection is true. Otherwise its visibility is left
     * unchanged.
     */
    fun updateFeeInfoBanner() {
        val currentTray = viewModel.displayBasketTrayData.value
        val shouldShow = currentTray?.numberOfItems == 0 &&
            currentTray?.displayTopUpOverlay == null
        if (!shouldShow) {
            hideFeeInfoBanner()
            return
        }

        // The delivery, added and service fee listeners are no-ops, so only the all-fees action
        // does anything on this screen.
        val fees = allFeesUiModelFactory.map(
            displayMenu = viewModel.displayMenuValue,
            deliveryFeesClickListener = ::ignoreFeeInfoClick,
            addedFeesClickListener = ::ignoreFeeInfoDismiss,
            serviceFeesClickListener = ::ignoreFeeInfoShown,
            allFeesClickListener = ::onFeeSelectionAction
        )
        if (fees?.showAllFeesSection == true) {
            requireBinding.feesInfoBanner.visibility = View.VISIBLE
            requireBinding.feesInfoBanner.setContent {
                feeInfoBannerContent(fees)
            }
        }
    }

    private fun ignoreFeeInfoClick() {
        // No-op.
    }

    private fun ignoreFeeInfoDismiss() {
        // No-op.
    }

    private fun ignoreFeeInfoShown() {
        // No-op.
    }

    /**
     * The all-fees action sends FeesSelectedEvent to the view model.
     */
    private fun onFeeSelectionAction() = viewModel.dispatchUiEvent(FeesSelectedEvent)

    /**
     * Runs the model's own onAllFessClick callback, which the banner triggers on tap.
     */
    private fun invokeFeeInfoAction(fees: AllFeesUiModel) {
        fees.onAllFessClick.invoke()
    }

    /**
     * The tag lookup keeps repeated events from stacking a second fees sheet while one is already
     * showing.
     */
    private fun showFeesAndChargesSheet(uiModel: FeeAndChargesUiModel) {
        if (parentFragmentManager.findFragmentByTag("TAG_FEES_AND_CHARGES") == null) {
            FeesAndChargesBottomSheetFragment
                .newInstance(
                    uiModel = uiModel
                )
                .show(parentFragmentManager, "TAG_FEES_AND_CHARGES")
        }
    }

    /**
     * Public, because both the basket-tray handling and hideLoading hide the banner through it.
     */
    fun hideFeeInfoBanner() {
        requireBinding.feesInfoBanner.visibility = View.GONE
    }

    @Composable
    private fun feeInfoBannerContent(fees: AllFeesUiModel) {
        FeesInfoBanner(
            uiModel = fees,
        ) {
            invokeFeeInfoAction(fees)
        }
    }

    private fun updateSearchAdapter(
        searchList: List<SearchItem>,
        isMenuItemProductComposeVersionFeatureEnabled: Boolean,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
    ) {
        searchAdapter.submitItems(
            items = searchList,
            isMenuItemProductComposeVersionFeatureEnabled = isMenuItemProductComposeVersionFeatureEnabled,
            isImagesDynamicAspectRatioFeatureEnabled = isImagesDynamicAspectRatioFeatureEnabled,
        )
    }

    /**
     * The text listener is attached before the stored query is applied. observeOnce writes the
     * view model's query into the field once, without submitting, using the fragment itself as
     * owner.
     */
    private fun setupSearchView() {
        val searchView = requireBinding.searchOverlay.searchBar.searchView
        searchView.queryHint = getString(StringResources2.search_view_hint)
        setSearchListener(searchView)
        viewModel.searchQueryData.observeOnce(
            owner = this,
            observer = ::applySearchQuery
        )
        requireBinding.searchOverlay.searchBar.setUpButtonClickListener(::onUpButtonClicked)
    }

    private fun applySearchQuery(searchQuery: String) {
        requireBinding.searchOverlay.searchBar.searchView.setQuery(searchQuery, false)
    }

    /**
     * Routes through the back dispatcher, so the callback from setupBackPressHandler does the
     * logging, keyboard hiding and pop.
     */
    private fun onUpButtonClicked(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The callback is enabled from the start and bound to the view lifecycle, so it handles back
     * presses only while this view exists. It does the same work as onCloseClicked.
     */
    private fun setupBackPressHandler(b: View) {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    eventLogger.logEvent(searchCancelClick())
                    hideKeyboard(b)
                    parentFragmentManager.popBackStack()
                }
            },
        )
    }

    private fun setupToolbar() {
        with(requireBinding.searchToolbar) {
            setNavigationOnClickListener(::onToolbarNavigationClicked)
            navigationContentDescription = getString(StringResources2.up_content_description)
        }
    }

    /**
     * Same routing as the up button: it goes through the back dispatcher, so the custom back
     * handler runs.
     */
    private fun onToolbarNavigationClicked(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Hides the keyboard, then replaces the menu container with BasketFragment and the slide
     * animations. The back-stack entry lets back return to search.
     */
    private fun openBasket() {
        hideKeyboard(requireBinding.searchOverlay.searchBar)
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                SharedAnimations.slide_in_right,
                AnimationResources.no_anim,
                AnimationResources.no_anim,
                SharedAnimations.slide_out_right,
            )
            .replace(ViewIds.menu_container, BasketFragment())
            .addToBackStack(null)
            .commit()
    }

    /**
     * The tag check shows at most one item selector at a time. The keyboard is hidden only when a
     * new selector is actually opened.
     */
    private fun showItemSelector(event: GoToItemSelectorScreenEvent) {
        if (parentFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") == null) {
            hideKeyboard(requireBinding.searchOverlay.searchBar)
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
     * Sets the autocomplete destination with the menu-search screen name before each launch. The
     * picked address comes back through the callback set up in onAttach.
     */
    private fun openAddressAutocomplete() {
        requireActivity().also {
            addressAutocompleteDestinationForResult.destination =
                OneAddressAutocompleteDestination(
                    params = OneAddressAutocompleteDestination.AddressAutocompleteParams(
                        screenName = EventValue.Screen.Name.MENU_SEARCH
                    )
                )
            navigator.navigate(it, addressAutocompleteDestinationForResult)
        }
    }

    /**
     * Logs the view-closed event, then shows the offline dialog from a new OrderDialogs bound to
     * this context and the parent fragment manager.
     */
    private fun openSensitiveInfoDialog() {
        eventLogger.logEvent(viewClosed())
        val orderDialogs = OrderDialogs(requireContext(), parentFragmentManager)
        orderDialogs.showOfflineDialog()
    }
}
