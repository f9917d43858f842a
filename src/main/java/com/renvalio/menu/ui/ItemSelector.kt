/*
 * Shows a bottom-sheet dialog in which the user configures a menu item's selections, quantity and
 * notes and sends the result to the basket. It connects two view models: the fragment-scoped
 * ItemSelectorViewModel holds the item state and emits basket-action, navigation, snackbar and
 * analytics events, while the activity-scoped MenuViewModel supplies the item to show, basket data
 * and basket sync state and receives the basket changes. Setup waits until the dialog is shown;
 * onDialogShow then binds views, picks a sheet behaviour and wires buttons, adapter, list and
 * observers in a fixed order. Most user input becomes UI events for ItemSelectorViewModel and is
 * ignored while a basket sync has started. A finished sync usually dismisses the sheet. Window
 * insets reach the buttons through a MutableStateFlow, and the sheet state and list position
 * survive recreation through the saved-state bundle.
 */
package com.renvalio.menu.ui

import app.network.announceForAccessibility
import app.menu.landing.ItemSelectorAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.invisibleToUser
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.itemselector2.ItemPricePresenter as ButtonsBinder
import app.menu.itemselector2.ItemSelectorBinder
import app.menu.itemselector2.ItemOwnerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.privomex.pie.components.PieAppBar
import com.privomex.pie.components.NavigationItem
import com.privomex.pie.components.PieHeader
import com.privomex.pie.utils.Action
import com.privomex.pie2.components.CustomSnackbar
import com.privomex.pie2.components.Severity
import app.pdf.PdfOpener as PdfViewer
import com.privomex.widgets.legacy.ui.showStyled
import com.renvalio.analytics.EventLogger
import com.renvalio.imageprovider.ImageUrlProvider
import com.renvalio.menu.productinfo.ui.ProductInfoFragment
import com.renvalio.menu.ui.depositinfo.DepositInfoFragment
import com.renvalio.menu.ui.sellafen.SellaFenFragment
import com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionFragment
import com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionViewModel
import com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelDetailsFragment
import com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelDetailsViewModel
import com.renvalio.menu.ui.widget.SnapScroller as ItemSmoothScroller
import com.renvalio.menu.ui.widget.StickyHeaderScroller as ProgressScroller
import com.renvalio.menu.ui.widget.StickyHeaderDecoration
import com.renvalio.menu.viewmodel.ItemSelectorViewModel
import com.renvalio.menu.viewmodel.MenuViewModel
import com.renvalio.widgets.AnchorBottomSheetBehavior
import app.ui.AccessibleAction as ActionA11yProps
import com.privomex.pie.utils.emptyString
import app.allergy.MenuEntryPoint as ConsentOrigin
import app.allergy.SensitiveInfoDialog as SensitiveInformationConsentDialogUiDelegate
import dagger.hilt.android.AndroidEntryPoint
import menu.pdpdescription.state.ProductDetailsDescriptionDisplayState
import menu.pdpdescription.state.ProductDetailsDescriptionViewEvent.SetDisplayState
import legal.PrivacyPolicyItem
import app.energylabel.LogEnergyLabelParameter
import app.energylabel.EnergyLabelTracker as LogEnergyLabel
import app.energylabel.state.DisplayState as ProductDetailsEnergyLabelDetailsState
import app.energylabel.state.ViewEvent.InitDisplayState
import app.livedata.SingleEvent as Event
import app.freeitem.FreeItemState
import app.analytics5.IconRenderer as IconographyFormatFactory
import app.media.ImageLoader2 as ImageLoader
import menuitems.MenuItemViewStateMapper as ItemImageDealVariationUiModelFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import menu.R
import menu.reattachButtons
import app.basket.events.ItemUpdatedEvent as AddFreeItemToBasket
import app.basket.events.ItemAddedEvent as AddItemToBasket
import app.basket.events.AnalyticsEvent
import app.basket.events.SelectionEvent
import app.basket.events.QuantityDecreaseEvent
import app.basket.events.GoToProductDetailsDescriptionEvent
import app.basket.events.GoToEnergyProductSheetEvent
import app.basket.events.DismissEvent
import app.basket.events.QuantityIncreasedEvent
import app.basket.events.QuantityChangedEvent
import app.basket.events.ComplexItemMissingItemReminderEvent
import app.basket.events.RemoveItemEvent
import app.basket.events.GoToProductInfoEvent
import app.basket.events.RetryEvent
import app.basket.events.BasketChanged
import app.basket.events.UpdateItemNoteEvent
import app.basket.events.CustomizationReviewClosedEvent
import app.basket.events.ConsentAcceptedEvent
import app.basket.events.BasketItemEvent
import app.basket.events.DeclineFreeItemEvent
import app.basket.events.BasketActionEvent
import app.basket.events.AppliedCustomizationEvent as BasketItemAdded
import app.basket.events.SyncState
import app.basket.events.ShowNotesScreenEvent
import app.basket.events.SelectCustomizationEvent
import app.basket.events.DealGroupClickedEvent
import app.basket.events.DealGroupDoneButtonClickedEvent
import app.basket.events.GoToDepositInfoEvent
import app.basket.events.GoToEnergyDetailsPageEvent
import app.basket.events.DismissBasketEvent as CloseRequested
import app.basket.events.CustomizationCompletedEvent
import app.basket.events.UpdateBasketEvent as FreeItemAdded
import app.basket.events.FreeItemCompletedEvent as FreeItemStateChanged
import app.basket.events.FreeItemDeclinedEvent as FreeItemUpdate
import app.basket.events.RemoveFromBasketEvent as FreeItemsChanged
import app.basket.events.RemoveFromBasketItemSelectorCarouselEvent as FreeItemsReplaced
import app.basket.events.AddToBasketEvent as ItemAdded
import app.basket.events.ItemSelectorOpenEvent as ItemDisplayed
import app.basket.events.GoToSellaFenScreenEvent as ItemNotes
import app.basket.events.SelectionIsOfflineEvent
import app.basket.events.MaxItemNotesReachedEvent
import app.basket.events.MaxQuantityGroupReachedEvent
import app.basket.events.IncompleteBasketEvent as MissingRequiredItems
import app.basket.events.IncompleteBasketMissingItemReminderEvent as MissingRequiredItemsScroll
import app.basket.events.AddToBasketQuickAddCarouselEvent as NavigateToItem
import app.basket.events.NavigationEvent
import app.basket.events.AddProductItemToBasketEvent as OpenItem
import app.basket.events.GoToProductInfoScreenEvent as ProductInfo
import app.basket.events.ReattachButtons
import events.ItemIncompleteEvent as ReportMissingItems
import app.basket.events.ReviewCustomizationEvent
import app.basket.events.GoToConsentDialogEvent as SensitiveInformationConsent
import app.basket.events.SnackbarEvent
import app.basket.events.QuantityRestrictionViolationEvent as SnackBarMessage
import menuevents.MenuItemSelectorAnalyticEvent as TrackItemSelectorAnalytics
import app.basket.events.MaxQuantityItemReachedEvent
import app.basket.events.ItemRemovedEvent as UpdateFreeItemsInBasket
import app.basket.display.DisplayItemSelectorItem as DisplayItem
import app.basket.display.DisplayType as ItemDisplayMode
import app.basket.display.DisplayItemSelectorBasket as ItemSelectorBasketData
import app.basket.display.ItemSelectorOffers
import currency.CurrencyFormatter as MoneyFormatter
import app.nav.core.Navigator
import app.linkify.UiText
import com.renvalio.utilities.text.resolve
import app.theme.JetBridgeTheme
import app.tracking.menu.ItemAction as BasketActionOriginTracking
import tracking.itemAddedEvent
import tracking.itemSelectorClosedEvent
import tracking.itemSelectorDismissedEvent
import tracking.itemSelectorOpenedEvent
import tracking.itemUpdatedEvent
import tracking.maxQuantityReachedEvent
import tracking.missingItemsEvent
import com.google.android.material.R as MaterialR
import design.R as DesignR

/**
 * The dialog fragment also acts as the ItemOwnerView given to buttonsBinder. Most lateinit fields
 * are set only after the dialog's show listener runs. For that reason onSaveInstanceState checks
 * whether they are initialized before it reads them.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ItemSelector : Hilt_ItemSelector(), ItemOwnerView {
    /**
     * Logs the opened, dismissed, closed, added, updated, max-quantity and missing-items events.
     * Each event comes from the tracking factory functions.
     */
    @Inject
    lateinit var eventLogger: EventLogger

    /**
     * Shows the sensitive-information consent dialog for ConsentOrigin.ITEM_SELECTOR and wires its
     * two result callbacks in observeViewModels.
     */
    @Inject
    lateinit var sensitiveInformationConsentDialogUiDelegate: SensitiveInformationConsentDialogUiDelegate

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Passed to the list adapter to bind the rows.
     */
    @Inject
    lateinit var itemSelectorBinder: ItemSelectorBinder

    /**
     * Receives button data together with the buttons view and this fragment as the ItemOwnerView.
     * The fragment's overrides at the end of the class change the list's bottom padding.
     */
    @Inject
    lateinit var buttonsBinder: ButtonsBinder

    @Inject
    lateinit var iconographyFormatFactory: IconographyFormatFactory

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var imageProvider: ImageUrlProvider

    /**
     * Records energy-label events that the adapter reports, tagged with the fixed source string
     * "source=ItemSelector".
     */
    @Inject
    lateinit var logEnergyLabel: LogEnergyLabel

    @Inject
    lateinit var itemImageDealVariationUiModelFactory: ItemImageDealVariationUiModelFactory

    @Inject
    lateinit var moneyFormatter: MoneyFormatter

    /**
     * The nullable views are looked up by Material dialog ids, and calls on them are skipped when
     * they are absent. The lateinit views use this module's ids and are asserted non-null in
     * bindDialogViews.
     */
    private var dialogCoordinator: CoordinatorLayout? = null
    private var bottomSheet: FrameLayout? = null
    private lateinit var coordinatorLayout: CoordinatorLayout
    private var container: FrameLayout? = null
    private lateinit var itemsContainer: LinearLayout
    /**
     * This is an AnchorBottomSheetBehavior in sheet mode and a standard BottomSheetBehavior
     * otherwise. Later code branches on its runtime type rather than on isSheetMode.
     */
    private lateinit var behavior: CoordinatorLayout.Behavior<*>

    /**
     * Installed on the item list. On each touch-down it tells the parent of the first adapter row
     * not to intercept the gesture.
     */
    private class WidgetTouchInterceptor : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
            // Only ACTION_DOWN is acted on, because it starts each gesture. Later events of the
            // same gesture keep the disallow request.
            if (event.action == MotionEvent.ACTION_DOWN) {
                // This returns null when row 0 is not laid out, for example after scrolling away.
                // In that case nothing is requested.
                val holder = recyclerView.findViewHolderForAdapterPosition(0)
                holder?.itemView?.parent?.requestDisallowInterceptTouchEvent(true)
            }
            // Returning false never steals the event, so the RecyclerView still scrolls and
            // dispatches clicks normally.
            return false
        }

        override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {
        }

        override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {
        }
    }

    private lateinit var adapter: ItemSelectorAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var basketActionOriginTracking: BasketActionOriginTracking
    /**
     * Exists only in sheet mode. Outside it the progress-scroll observer's safe call does nothing.
     */
    private var stickyHeaders: ProgressScroller? = null
    private lateinit var multiStickyDecoration: StickyHeaderDecoration
    /**
     * isComplexItem and isProductDetailsItem together decide sheet mode. The third flag is passed
     * to the anchor behaviour's constructor.
     */
    private var isComplexItem = false
    private var isProductDetailsItem = false
    private var isInvisibleToolbarWorkaroundEnabled = false
    /**
     * Built in onCreateDialog from the two offer flags and passed to showItem for every displayed
     * item.
     */
    private lateinit var offers: ItemSelectorOffers
    /**
     * These three strings default to "" when missing. They are only forwarded to
     * ProductInfoFragment.
     */
    private lateinit var restaurantPhoneNumber: String
    private lateinit var restaurantAllergenUrl: String
    private lateinit var restaurantSeoName: String
    /**
     * Created in setupButtons and added to the Material container, not to the fragment's inflated
     * layout.
     */
    private lateinit var buttons: ItemSelectorView
    private lateinit var toolbar: ComposeView
    /**
     * Scoped to this fragment. The three view models below are activity-scoped, so they share
     * state with the menu screen and with the detail fragments this sheet opens.
     */
    private val itemSelectorViewModel by viewModels<ItemSelectorViewModel>()
    private val productDetailsDescriptionViewModel by activityViewModels<ProductDetailsDescriptionViewModel>()
    private val productDetailsEnergyLabelDetailsViewModel by activityViewModels<ProductDetailsEnergyLabelDetailsViewModel>()
    private val menuViewModel by activityViewModels<MenuViewModel>()
    /**
     * Holds the toolbar title. It is written from the displayed item's name or from the free-item
     * title data, and the toolbar composable collects it.
     */
    private val title = MutableStateFlow("")

    companion object {
        private const val ARGS_IS_COMPLEX_ITEM = "ARGS_IS_COMPLEX_ITEM"
        private const val ARGS_HAS_BOGOF = "ARGS_HAS_BOGOF"
        private const val ARGS_HAS_BOGOHP = "ARGS_HAS_BOGOHP"
        private const val ARGS_BASKET_ACTION_ORIGIN = "ARGS_BASKET_ACTION_ORIGIN"
        private const val ARGS_RESTAURANT_ALLERGEN_URL = "ARGS_RESTAURANT_ALLERGEN_URL"
        private const val ARGS_RESTAURANT_PHONE_NUMBER = "ARGS_RESTAURANT_PHONE_NUMBER"
        private const val ARGS_RESTAURANT_SEO_NAME = "ARGS_RESTAURANT_SEO_NAME"
        private const val ARGS_IS_PRODUCT_DETAILS_ITEM = "ARGS_IS_PRODUCT_DETAILS_ITEM"
        // Keys for the bundle written in onSaveInstanceState and read back in restoreState.
        private const val SAVED_STATE_ADAPTER_POSITION = "SAVED_STATE_ADAPTER_POSITION"
        private const val SAVED_STATE_BOTTOM_SHEET_STATE = "SAVED_STATE_BOTTOM_SHEET_STATE"
        // Fragment-manager tags. The show methods check them to avoid opening a second copy of the
        // same child dialog.
        private const val ITEM_SELECTOR_NOTE = "TAG_ITEM_SELECTOR_NOTE"
        private const val DEPOSIT_INFO = "DEPOSIT_INFO_TAG"
        private const val PRODUCT_INFO = "PRODUCT_INFO_TAG"
        private const val PRODUCT_DETAILS_DESCRIPTION = "PRODUCT_DETAILS_DESCRIPTION_TAG"
        private const val PRODUCT_DETAILS_ENERGY_LABEL = "PRODUCT_DETAILS_ENERGY_LABEL_TAG"
        private const val ARGS_IS_INVISIBLE_TOOLBAR_WORKAROUND_ENABLED = "ARGS_IS_INVISIBLE_TOOLBAR_WORKAROUND_ENABLED"

        // Builds the fragment with every setting stored in its arguments, so the settings survive
        // recreation. onCreateDialog requires the origin parcelable and throws without it, so
        // create instances through this method.
        fun newInstance(
            isComplexItem: Boolean,
            hasBogofOffer: Boolean,
            hasBogohpOffer: Boolean,
            basketActionOriginTracking: BasketActionOriginTracking,
            restaurantAllergenUrl: String,
            restaurantPhoneNumber: String,
            restaurantSeoName: String,
            isProductDetailsItem: Boolean,
            isInvisibleToolbarWorkaroundEnabled: Boolean,
        ) = ItemSelector().apply {
            val args = Bundle().apply {
                putBoolean(ARGS_IS_COMPLEX_ITEM, isComplexItem)
                putBoolean(ARGS_HAS_BOGOF, hasBogofOffer)
                putBoolean(ARGS_HAS_BOGOHP, hasBogohpOffer)
                putParcelable(ARGS_BASKET_ACTION_ORIGIN, basketActionOriginTracking)
                putString(ARGS_RESTAURANT_ALLERGEN_URL, restaurantAllergenUrl)
                putString(ARGS_RESTAURANT_PHONE_NUMBER, restaurantPhoneNumber)
                putString(ARGS_RESTAURANT_SEO_NAME, restaurantSeoName)
                putBoolean(ARGS_IS_PRODUCT_DETAILS_ITEM, isProductDetailsItem)
                putBoolean(ARGS_IS_INVISIBLE_TOOLBAR_WORKAROUND_ENABLED, isInvisibleToolbarWorkaroundEnabled)
            }
            arguments = args
        }
    }

    /**
     * Latest system-bar and IME insets for the buttons. isReady stays false until setupButtons has
     * added the buttons view.
     */
    private data class ItemSelectorButtonsInsets(
        val bottom: Int = 0,
        val left: Int = 0,
        val right: Int = 0,
        val isReady: Boolean = false,
    )

    /**
     * Written from the insets listener and from setupButtons, and collected in handleInsets. The
     * updates use compareAndSet loops so that neither writer loses the other's fields.
     */
    private val buttonsInsets = MutableStateFlow(ItemSelectorButtonsInsets())

    /**
     * Reads the arguments before the dialog exists and defers all view work to the show listener.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.run {
            isComplexItem = getBoolean(ARGS_IS_COMPLEX_ITEM)
            isProductDetailsItem = getBoolean(ARGS_IS_PRODUCT_DETAILS_ITEM)
            // The explicit false default for this flag matches what getBoolean returns for any
            // absent key.
            isInvisibleToolbarWorkaroundEnabled = getBoolean(ARGS_IS_INVISIBLE_TOOLBAR_WORKAROUND_ENABLED, false)
            // The non-null assertion makes a missing origin fail here rather than later in event
            // dispatch.
            basketActionOriginTracking = getParcelable(ARGS_BASKET_ACTION_ORIGIN)!!
            val hasBogohp = getBoolean(ARGS_HAS_BOGOHP, false)
            val hasBogof = getBoolean(ARGS_HAS_BOGOF, false)

            offers = ItemSelectorOffers(hasBogof, hasBogohp)
            restaurantAllergenUrl = getString(ARGS_RESTAURANT_ALLERGEN_URL, "")
            restaurantPhoneNumber = getString(ARGS_RESTAURANT_PHONE_NUMBER, "")
            restaurantSeoName = getString(ARGS_RESTAURANT_SEO_NAME, "")
        }

        /**
         * The cast assumes the base class returns a BottomSheetDialog. Setup waits for the show
         * callback so that the inflated layout and the Material sheet views are inside the dialog
         * when findViewById runs.
         */
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener { onDialogShow(savedInstanceState, it) }
        }
    }

    /**
     * Wires everything once the dialog is visible. The order matters: later steps use the
     * behaviour, buttons, adapter and list created by earlier ones.
     */
    private fun onDialogShow(savedInstanceState: Bundle?, di: DialogInterface) {
        // The show listener can fire after the fragment has been removed. Without this guard,
        // requireContext and viewLifecycleOwner would throw.
        if (isAdded) {
            bindDialogViews(di)

            // Sheet mode gets the anchor behaviour. The standard sheet reuses the behaviour
            // already attached to the Material bottom-sheet view.
            behavior = if (isSheetMode()) {
                AnchorBottomSheetBehavior<FrameLayout>(requireContext(), null, isInvisibleToolbarWorkaroundEnabled)
            } else {
                BottomSheetBehavior.from(bottomSheet!!).apply {
                    if (isLandscape()) {
                        // A fixed peek height of 256 pixels, used only for the standard sheet in
                        // landscape.
                        peekHeight = 256
                    }
                }
            }
            configureBottomSheet()
            attachBottomSheetCallbacks()
            // setupButtons must precede animateButtonsIn, which animates the buttons. It also
            // marks the insets state ready, which lets the collector started in onViewCreated run.
            setupButtons()
            animateButtonsIn(savedInstanceState)
            attachKeyListener()
            setupAdapter()
            // The adapter must exist before the list is configured, because the sticky-header
            // decoration is built from it.
            setupRecyclerView()
            setupStickyHeaders()
            // Observers start after the adapter and buttons exist, because the first LiveData
            // deliveries touch both.
            observeViewModels()

            // Restoring runs last so that the saved scroll position applies to a list that already
            // has its adapter.
            restoreState(savedInstanceState)
        }
    }

    /**
     * Looks up every view the sheet needs from the shown dialog.
     */
    private fun bindDialogViews(di: DialogInterface) {
        (di as BottomSheetDialog).apply {
            // These three ids come from this fragment's layout. The non-null assertions fail fast
            // if the layout changes.
            recyclerView = findViewById<RecyclerView>(R.id.itemsRecyclerView)!!
            coordinatorLayout = findViewById<CoordinatorLayout>(R.id.itemsCoordinator)!!
            container = findViewById(MaterialR.id.container)
            bottomSheet = findViewById(MaterialR.id.design_bottom_sheet)
            bottomSheet?.elevation = resources.getDimensionPixelSize(DesignR.dimen.elevation_card).toFloat()
            dialogCoordinator = findViewById(MaterialR.id.coordinator)
            // The Material sheet frame is made transparent and given card elevation, so the
            // content's own background is what shows.
            bottomSheet?.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            itemsContainer = findViewById<LinearLayout>(R.id.itemsContainer)!!
        }
    }

    /**
     * Applies the initial sheet configuration for whichever behaviour onDialogShow chose.
     */
    private fun configureBottomSheet() {
        when (behavior) {
            is AnchorBottomSheetBehavior<*> -> {
                // The anchor setup is skipped entirely when the Material sheet view is missing.
                bottomSheet?.let { safeBottomSheet ->
                    val anchorPoint = resources.getDimensionPixelSize(R.dimen.item_selector_anchor_point)
                    (behavior as AnchorBottomSheetBehavior<*>).setAnchorPoint(anchorPoint)
                    // New CoordinatorLayout params are copied from the parent coordinator's layout
                    // params, and the anchor behaviour is attached through them. This replaces the
                    // behaviour Material installed on the sheet.
                    val proposedLayoutParams = (safeBottomSheet.parent as CoordinatorLayout).layoutParams
                    safeBottomSheet.layoutParams = CoordinatorLayout.LayoutParams(proposedLayoutParams).also {
                        it.behavior = behavior
                    }
                    (behavior as AnchorBottomSheetBehavior<*>).setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
            is BottomSheetBehavior<*> -> {
                (behavior as BottomSheetBehavior<*>).apply {
                    // The standard sheet opens fully expanded, with no peek height outside
                    // landscape, sized to its content and draggable.
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // Leaving landscape alone keeps the 256-pixel peek height set when the
                    // behaviour was created.
                    if (!isLandscape()) {
                        peekHeight = 0
                    }
                    isFitToContents = true
                    isDraggable = true
                }
            }
        }
    }

    /**
     * Both branches send slide and state callbacks to the same two handlers. Two branches are
     * needed because the anchor behaviour declares its own callback type.
     */
    private fun attachBottomSheetCallbacks() {
        when (behavior) {
            is AnchorBottomSheetBehavior<*> -> {
                (behavior as AnchorBottomSheetBehavior<*>).addBottomSheetCallback(object : AnchorBottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) = onBottomSheetSlide(slideOffset)
                    override fun onStateChanged(bottomSheet: View, newState: Int) = onStateChanged(newState)
                })
            }
            is BottomSheetBehavior<*> -> {
                (behavior as BottomSheetBehavior<*>).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) = onBottomSheetSlide(slideOffset)
                    override fun onStateChanged(bottomSheet: View, newState: Int) = onStateChanged(newState)
                })
            }
        }
    }

    /**
     * In sheet mode the buttons slide up from an offset of one grid_92 dimension to their resting
     * place, after a 200 ms start delay.
     */
    private fun animateButtonsIn(savedInstanceState: Bundle?) {
        if (isSheetMode()) {
            // After recreation the duration is 0, so the buttons jump into place instead of
            // replaying the slide.
            val duration = if (savedInstanceState != null) 0L else 200L
            val animationMove = TranslateAnimation(
                0f,
                0f,
                resources.getDimensionPixelSize(R.dimen.grid_92).toFloat(),
                0f,
            ).apply {
                // fillAfter keeps the buttons at the animation's end position once it finishes.
                fillAfter = true
                this.duration = duration
                startOffset = 200L
            }
            buttons.startAnimation(animationMove)
        }
    }

    /**
     * Creates the buttons view and maps its callbacks to view-model events. Quantity changes pass
     * through dispatchIfNotSyncing and removal through onSecondaryClickInternal, so both are
     * dropped while a sync has started.
     */
    private fun setupButtons() {
        buttons = ItemSelectorView(
            context = requireContext(),
            clickListener = { itemSelectorViewModel.dispatchUiEvent(DismissEvent) },
            itemRemovedListener = { onSecondaryClickInternal() },
            declineFreeItemAction = { dispatchDismissEvent("declineButton") },
            onCounterIncreaseListener = { quantity, state ->
                dispatchIfNotSyncing(QuantityIncreasedEvent(quantity, state))
            },
            onCounterDecreaseListener = { dispatchIfNotSyncing(QuantityChangedEvent(it)) },
        )
        // The buttons are pinned to the bottom of the Material container, above the sheet.
        // handleInsets later sets their margins.
        container?.addView(
            buttons,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM),
        )

        // This compareAndSet loop sets isReady without overwriting insets that the listener may
        // have written meanwhile. Flipping it releases the collector waiting in handleInsets.
        while (true) {
            val current = buttonsInsets.value
            if (buttonsInsets.compareAndSet(current, current.copy(isReady = true))) {
                break
            }
        }
    }

    /**
     * Builds the list adapter. Every row callback becomes a UI event for ItemSelectorViewModel.
     */
    private fun setupAdapter() {
        adapter = ItemSelectorAdapter(
            imageLoader = imageLoader,
            itemSelectorBinder = itemSelectorBinder,
            itemMissingReminderListener = { itemSelectorViewModel.dispatchUiEvent(ComplexItemMissingItemReminderEvent(false)) },
            clickListener = {
                if (menuViewModel.basketSync.value !is SyncState.SyncStarted) {
                    itemSelectorViewModel.dispatchUiEvent(SelectionEvent(it))
                }
            },
            deleteClickListener = {
                if (menuViewModel.basketSync.value !is SyncState.SyncStarted) {
                    itemSelectorViewModel.dispatchUiEvent(QuantityDecreaseEvent(it))
                }
            },
            dealVariationHeaderClickListener = { itemSelectorViewModel.dispatchUiEvent(DealGroupClickedEvent(it)) },
            dealVariationDoneButtonClickListener = { itemSelectorViewModel.dispatchUiEvent(DealGroupDoneButtonClickedEvent) },
            moreInfoClickListener = { itemSelectorViewModel.dispatchUiEvent(GoToProductInfoEvent(it)) },
            depositInfoClickListener = { itemSelectorViewModel.dispatchUiEvent(GoToDepositInfoEvent) },
            onOverLimitDescriptionShowMoreClicked = { itemSelectorViewModel.dispatchUiEvent(GoToProductDetailsDescriptionEvent) },
            energyLabelClickListener = { itemSelectorViewModel.dispatchUiEvent(GoToEnergyDetailsPageEvent) },
            iconographyFormatFactory = iconographyFormatFactory,
            imageProvider = imageProvider,
            goToNotesScreen = { basketProductId, note, isFromCustomizations ->
                itemSelectorViewModel.dispatchUiEvent(ShowNotesScreenEvent(basketProductId, note, isFromCustomizations))
            },
            removeNote = { itemSelectorViewModel.dispatchUiEvent(UpdateItemNoteEvent(String.emptyString())) },
            customizationClickListener = { itemSelectorViewModel.dispatchUiEvent(SelectCustomizationEvent(it)) },
            onEnergyLabelLogEvent = { event -> logEnergyLabel.track(LogEnergyLabelParameter(event, "source=ItemSelector")) },
            onEnergyLabelProductSheetSectionClicked = { _, pdfUrl -> itemSelectorViewModel.dispatchUiEvent(GoToEnergyProductSheetEvent(pdfUrl)) },
            itemImageDealVariationUiModelFactory = itemImageDealVariationUiModelFactory,
            moneyFormatter = moneyFormatter,
        )
    }

    /**
     * Sets up the item list with a vertical linear layout, no item animator, sticky-header
     * decoration and the touch interceptor.
     */
    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // A null item animator makes adapter updates apply without change or move animations.
        recyclerView.itemAnimator = null
        multiStickyDecoration = StickyHeaderDecoration(adapter)
        recyclerView.addItemDecoration(multiStickyDecoration)

        recyclerView.addOnItemTouchListener(WidgetTouchInterceptor())
    }

    /**
     * The cast is valid because sheet mode always chose AnchorBottomSheetBehavior in onDialogShow.
     */
    private fun setupStickyHeaders() {
        if (isSheetMode()) {
            stickyHeaders = ProgressScroller(
                recyclerView,
                coordinatorLayout,
                (behavior as AnchorBottomSheetBehavior<*>),
                requireContext(),
            )
        }
    }

    /**
     * The listener stores insets in buttonsInsets, and a coroutine applies them to the buttons
     * view.
     */
    private fun handleInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            val inset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())

            // Same retry pattern as in setupButtons, so isReady is kept while the three sides are
            // replaced.
            while (true) {
                val current = buttonsInsets.value
                if (buttonsInsets.compareAndSet(current, current.copy(bottom = inset.bottom, left = inset.left, right = inset.right))) {
                    break
                }
            }

            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }

        // Tied to the view lifecycle, so the collector stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The buttons are added once the dialog is shown, so wait for them before applying insets
            buttonsInsets.first { it.isReady }
            // collect starts from the current value, so the insets already stored are applied
            // immediately, followed by every later change.
            buttonsInsets.collect { inset ->
                inset.takeIf { it.isReady }?.let {
                    // The margins are written into the buttons' existing FrameLayout params.
                    val buttonsLayoutParams = buttons.layoutParams as FrameLayout.LayoutParams
                    buttonsLayoutParams.bottomMargin = inset.bottom
                    buttonsLayoutParams.leftMargin = inset.left
                    buttonsLayoutParams.rightMargin = inset.right
                }
            }
        }
    }

    /**
     * Subscribes to both view models for the view's lifetime. The basket-action observer goes
     * first, which is also where handleBasketData reads its current value.
     */
    private fun observeViewModels() {
        observeBasketActionEvents()
        itemSelectorViewModel.displayItemSelectorDataWithFeatures.observe(viewLifecycleOwner) { itemSelectorData ->
            itemSelectorData?.let { adapter.submitData(it) }
        }
        itemSelectorViewModel.freeItemSelectorTitleData.observe(viewLifecycleOwner) { titleData ->
            titleData?.name?.let { updateTitle(it) }
        }
        // Each progress-scroll event is consumed once. It only moves the sticky headers in sheet
        // mode.
        itemSelectorViewModel.progressScrollEvent.observe(viewLifecycleOwner) { scrollEvent ->
            scrollEvent.getContentIfNotHandled()?.let { (selectedPosition, selectedOptions) ->
                stickyHeaders?.onItemClick(selectedPosition, selectedOptions)
            }
        }
        itemSelectorViewModel.getSnackBarEvent().observe(viewLifecycleOwner) { handleSnackBar(it) }
        // buttonsBinder receives this fragment, whose ItemOwnerView overrides adjust the list's
        // bottom padding.
        itemSelectorViewModel.displayItemSelectorButtonData.observe(viewLifecycleOwner) { buttonData ->
            buttonData?.let { buttonsBinder.bindItem(it, requireContext().resources, buttons, this) }
        }
        itemSelectorViewModel.getNavigationEvent().observe(viewLifecycleOwner) { handleNavigationEvent(it) }
        itemSelectorViewModel.getAnalyticsEvent().observe(viewLifecycleOwner) { handleAnalyticsEvent(it) }
        // The item to display comes from MenuViewModel as a one-shot event and is handled by
        // handleDisplayItem.
        menuViewModel.displayItemSelectorItemData.observe(viewLifecycleOwner) { handleDisplayItem(it) }
        menuViewModel.displayItemSelectorBasketData.observe(viewLifecycleOwner) { data ->
            data?.let { handleBasketData(it) }
        }
        menuViewModel.itemSelectorItemNotes.observe(viewLifecycleOwner) { handleItemNotes(it) }
        observeBasketSync()
        // The first callback opens the privacy policy. The second records consent and then
        // dismisses.
        sensitiveInformationConsentDialogUiDelegate.registerListeners(
            ConsentOrigin.ITEM_SELECTOR,
            parentFragmentManager,
            this,
            { s, bundle -> onDialogFragmentResult(s, bundle) },
            { s, bundle -> onSecondaryFragmentResult(s, bundle) },
        )
        // The menu-level snackbar stream is used here only to reattach the buttons.
        menuViewModel.snackBarEventsForItemSelector.observe(viewLifecycleOwner) { handleItemSelectorSnackBar(it) }
    }

    /**
     * Tells MenuViewModel that the item is now displayed. The flag productIdInBasket != null marks
     * an item already in the basket, such as one being edited.
     */
    private fun updateDisplayItem(displayItem: DisplayItem) {
        menuViewModel.dispatchUiEvent(
            ItemDisplayed(
                displayItem.id,
                displayItem.name,
                displayItem.variations,
                displayItem.price,
                displayItem.quantity,
                displayItem.isComplex,
                displayItem.isDeal,
                displayItem.productIdInBasket != null,
                displayItem.hasDishImage,
                basketActionOriginTracking,
                displayItem.quantityRestrictionState,
                isProductDetailsItem,
            ),
        )
    }

    private fun updateTitle(title: String) = this.title.update { title }

    /**
     * Pairs new basket data with the most recent basket action, so the view model can interpret
     * the change in context.
     */
    private fun handleBasketData(data: ItemSelectorBasketData) =
        itemSelectorViewModel.dispatchUiEvent(
            BasketChanged(data, itemSelectorViewModel.getBasketActionEventData().value),
        )

    /**
     * Re-lays out the buttons and forwards a new note to the item view model, at most once per
     * event.
     */
    private fun handleItemNotes(itemNotesEvent: Event<String>?) {
        viewLifecycleOwner.lifecycleScope.launch {
            buttons.requestLayout()
        }
        itemNotesEvent?.getContentIfNotHandled()?.let { itemSelectorViewModel.dispatchUiEvent(UpdateItemNoteEvent(it)) }
    }

    /**
     * Consumes one snackbar event and shows the matching message. A null or already-handled event
     * falls to the else branch.
     */
    private fun handleSnackBar(snackBarEvent: Event<SnackbarEvent>?) {
        when (val event = snackBarEvent?.getContentIfNotHandled()) {
            is MaxQuantityItemReachedEvent -> {
                // Only the per-item maximum is also logged. The group maximum shows the same
                // message without logging.
                showMaxQuantityReachedSnackBar()
                eventLogger.logEvent(maxQuantityReachedEvent())
            }
            is MaxQuantityGroupReachedEvent -> showMaxQuantityReachedSnackBar()
            is SelectionIsOfflineEvent -> showOfflineSnackBar()
            is ReattachButtons -> container?.let { reattachButtons(it, buttons) }
            is MaxItemNotesReachedEvent -> showMaxNotesReachedSnackBar()
            is SnackBarMessage -> showMessage(event.message)
            is ReviewCustomizationEvent -> showProductCustomizationReviewSnackBar()
            is CustomizationCompletedEvent -> showCustomizationAppliedSnackBar()
            else -> Unit
        }
    }

    /**
     * Only ReattachButtons is acted on here. Any other event from this stream is ignored.
     */
    private fun handleItemSelectorSnackBar(snackBarEvent: Event<SnackbarEvent>?) {
        if (snackBarEvent?.getContentIfNotHandled() == ReattachButtons) {
            container?.let { reattachButtons(it, buttons) }
        }
    }

    /**
     * After the long snackbar, the sheet collapses in sheet mode so the list behind it is visible.
     */
    private fun showOfflineSnackBar() {
        Snackbar.make(recyclerView, R.string.item_offline_snackbar, Snackbar.LENGTH_LONG).also {
            it.showStyled()
        }

        collapseSheetDelayed()
    }

    /**
     * Logs a generic dismissal unless the last basket action already explains the close. ItemAdded
     * logs an added or updated event, and CloseRequested logs a closed event. The free-item
     * actions log nothing here.
     */
    private fun logDismissEvent() {
        when (itemSelectorViewModel.getBasketActionEventData().value) {
            is ItemAdded -> {
                // do nothing
            }
            is FreeItemAdded,
            is CloseRequested,
            is FreeItemUpdate,
            -> {
                // do not log anything
            }
            else -> {
                eventLogger.logEvent(itemSelectorDismissedEvent())
            }
        }
    }

    /**
     * Shows the max-quantity message and also announces it for accessibility, so screen-reader
     * users hear it even without focus on the snackbar.
     */
    private fun showMaxQuantityReachedSnackBar() {
        Snackbar.make(recyclerView, R.string.item_max_reached_message, Snackbar.LENGTH_LONG).also {
            it.showStyled()
            announceForAccessibility(
                getString(R.string.item_max_reached_message),
                recyclerView,
            )
        }

        collapseSheetDelayed()
    }

    /**
     * Only the anchor behaviour used in sheet mode is collapsed. The collapse is posted 100 ms later
     * and is skipped if the sheet is already collapsed.
     */
    private fun collapseSheetDelayed() {
        // Callers are the offline and max-quantity snackbars and scrollToItem. With the standard
        // behaviour this cast fails and nothing collapses.
        val anchorBehavior = behavior as? AnchorBottomSheetBehavior<*> ?: return
        if (anchorBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
            coordinatorLayout.postDelayed({
                anchorBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }, 100L)
        }
    }

    /**
     * Confirms that a customization was applied. The snackbar is anchored above the buttons, and
     * its close action runs an empty lambda.
     */
    private fun showCustomizationAppliedSnackBar() =
        CustomSnackbar
            .make(recyclerView, getString(R.string.menu_product_customization_applied_message))
            .withSecondaryAction(ActionA11yProps(getString(R.string.cd_close), { }))
            .withVariant(Severity.SeverityFull.Neutral)
            .withDuration(Snackbar.LENGTH_LONG)
            .build()
            .also { snackbar ->
                snackbar.setAnchorView(buttons)
            }
            .show()

    /**
     * Asks the user to review the customization. It stays visible until an action is taken: review
     * asks the view model for the missing-item reminder with true, and close reports that the
     * review was closed.
     */
    private fun showProductCustomizationReviewSnackBar() =
        CustomSnackbar
            .make(recyclerView, getString(R.string.menu_product_customization_review_message))
            .withAction(
                ActionA11yProps(getString(R.string.menu_product_customization_review_action), {
                    itemSelectorViewModel.dispatchUiEvent(ComplexItemMissingItemReminderEvent(true))
                }),
            )
            .withSecondaryAction(
                ActionA11yProps(getString(R.string.cd_close), {
                    itemSelectorViewModel.dispatchUiEvent(CustomizationReviewClosedEvent)
                }),
            )
            .withVariant(Severity.SeverityFull.Neutral)
            .withDuration(Snackbar.LENGTH_INDEFINITE)
            .build()
            .also { snackbar ->
                snackbar.setAnchorView(buttons)
            }
            .show()

    private fun showMaxNotesReachedSnackBar() {
        Snackbar.make(
            recyclerView,
            R.string.menu_basket_item_level_notes_maximum_reached,
            Snackbar.LENGTH_LONG,
        ).also {
            it.showStyled()
        }
    }

    /**
     * Shows the missing-items message and scrolls the list to the first row with an error.
     */
    private fun showMissingItemsError(errorOnItem: Int) {
        Snackbar.make(recyclerView, R.string.item_missing_items, Snackbar.LENGTH_LONG).also { snackBar ->
            snackBar.showStyled()
        }

        scrollToItem(errorOnItem)
    }

    /**
     * Collapses the sheet in sheet mode, then smooth-scrolls the list so the adapter position
     * errorOnItem comes into view.
     */
    private fun scrollToItem(errorOnItem: Int) {
        collapseSheetDelayed()

        val smoothScroller = ItemSmoothScroller(requireContext()).also {
            it.targetPosition = errorOnItem
        }
        (recyclerView.layoutManager as LinearLayoutManager).startSmoothScroll(smoothScroller)
    }

    /**
     * A null message shows nothing. Otherwise the UiText is resolved against resources and shown
     * briefly above the buttons.
     */
    private fun showMessage(message: UiText?) {
        message?.also {
            Snackbar.make(recyclerView, it.resolve(resources), Snackbar.LENGTH_SHORT).also { bar ->
                bar.setAnchorView(buttons)
                bar.showStyled()
            }
        }
    }

    /**
     * The tag check means repeated note events do not stack a second notes dialog.
     */
    private fun showItemNotes(itemNotesUiEvent: ItemNotes) {
        if (parentFragmentManager.findFragmentByTag(ITEM_SELECTOR_NOTE) == null) {
            parentFragmentManager.let {
                SellaFenFragment.newInstance(itemNotesUiEvent.data).show(it, ITEM_SELECTOR_NOTE)
            }
        }
    }

    /**
     * Consumes each navigation event once and routes it to handleUiEvent.
     */
    private fun handleNavigationEvent(navigationEvent: Event<NavigationEvent>?) {
        navigationEvent?.getContentIfNotHandled()?.let { handleUiEvent(it) }
    }

    /**
     * Forwards each analytics event once to MenuViewModel, wrapped as a menu analytics event.
     */
    private fun handleAnalyticsEvent(analyticsEvent: Event<AnalyticsEvent>?) {
        analyticsEvent?.getContentIfNotHandled()?.let { menuViewModel.dispatchUiEvent(TrackItemSelectorAnalytics(it)) }
    }

    /**
     * Loads a newly delivered item: the item view model gets the item and offers, the title
     * updates, and MenuViewModel is told the item was displayed.
     */
    private fun handleDisplayItem(displayItemEvent: Event<DisplayItem>?) {
        displayItemEvent?.getContentIfNotHandled()?.also { displayItem ->
            itemSelectorViewModel.apply {
                showItem(
                    displayItem,
                    offers,
                )
            }
            updateTitle(displayItem.name)
            updateDisplayItem(displayItem)
        }
    }

    /**
     * Maps each navigation event to a child dialog, the consent dialog or the PDF viewer.
     */
    private fun handleUiEvent(uiEvent: NavigationEvent) {
        when (uiEvent) {
            is ProductInfo -> showProductInfo(uiEvent)
            // The consent event is compared by equality, not by type.
            SensitiveInformationConsent -> {
                sensitiveInformationConsentDialogUiDelegate.showDialog(
                    tag = ConsentOrigin.ITEM_SELECTOR,
                    fragmentManager = parentFragmentManager,
                    resources = resources,
                )
            }
            is NavigationEvent.ProductDetailsNavigationEvent.GoToDepositScreenEvent -> showDepositInfo()
            is NavigationEvent.ProductDetailsNavigationEvent.GoToDescriptionScreenEvent -> showProductDetailsDescription(uiEvent.productDetailsDescriptionDisplayState)
            is NavigationEvent.ProductDetailsNavigationEvent.GoToEnergyLabelDetailsScreenEvent -> showEnergyLabelDetails(uiEvent.productDetailsEnergyLabelDetailsState)
            is NavigationEvent.ProductDetailsNavigationEvent.GoToEnergyProductSheetEvent -> showPdf(uiEvent.pdfUrl)
            is ItemNotes -> showItemNotes(uiEvent)
        }
    }

    /**
     * Opens product info once, combining the event's product fields with the restaurant strings
     * read from the arguments.
     */
    private fun showProductInfo(productInfo: ProductInfo) {
        if (parentFragmentManager.findFragmentByTag(PRODUCT_INFO) == null) {
            ProductInfoFragment.newInstance(
                productInfo.restaurantId,
                productInfo.id,
                productInfo.name,
                productInfo.itemName,
                productInfo.contentReportUrl,
                productInfo.quantityRestrictionState,
                restaurantPhoneNumber,
                restaurantAllergenUrl,
                restaurantSeoName,
            ).show(parentFragmentManager, PRODUCT_INFO)
        }
    }

    private fun showDepositInfo() {
        if (parentFragmentManager.findFragmentByTag(DEPOSIT_INFO) == null) {
            DepositInfoFragment.newInstance().show(parentFragmentManager, DEPOSIT_INFO)
        }
    }

    /**
     * The display state goes into the activity-scoped view model before the fragment is shown, so
     * the new fragment finds it when it reads that view model.
     */
    private fun showProductDetailsDescription(productDetailsDescription: ProductDetailsDescriptionDisplayState) {
        if (parentFragmentManager.findFragmentByTag(PRODUCT_DETAILS_DESCRIPTION) == null) {
            productDetailsDescriptionViewModel.dispatchUiEvent(SetDisplayState(productDetailsDescription))
            ProductDetailsDescriptionFragment.newInstance()
                .show(parentFragmentManager, PRODUCT_DETAILS_DESCRIPTION)
        }
    }

    /**
     * Same order as for the description: state first, then the fragment, with both guarded by the
     * tag.
     */
    private fun showEnergyLabelDetails(energyLabelDetails: ProductDetailsEnergyLabelDetailsState) {
        if (parentFragmentManager.findFragmentByTag(PRODUCT_DETAILS_ENERGY_LABEL) == null) {
            productDetailsEnergyLabelDetailsViewModel.dispatchUiEvent(InitDisplayState(energyLabelDetails))
            ProductDetailsEnergyLabelDetailsFragment.createFragment()
                .show(parentFragmentManager, PRODUCT_DETAILS_ENERGY_LABEL)
        }
    }

    /**
     * Hands the PDF URL to PdfViewer with onPdfOpened as its callback.
     */
    private fun showPdf(pdfUrl: String) {
        requireContext().let { context ->
            PdfViewer.open(
                context,
                pdfUrl,
                ::onPdfOpened,
            )
        }
    }

    private fun onPdfOpened(url: String) {
    }

    /**
     * Observed first in observeViewModels, so basket actions are handled as soon as they are
     * emitted.
     */
    private fun observeBasketActionEvents() =
        itemSelectorViewModel.getBasketActionEventData().observe(viewLifecycleOwner) { handleBasketActionEvent(it) }

    /**
     * Turns the item view model's latest basket action into MenuViewModel events, analytics,
     * scrolling or dismissal. Actions not listed are ignored.
     */
    private fun handleBasketActionEvent(basketActionEvent: BasketActionEvent?) {
        when (basketActionEvent) {
            null -> Unit
            is ItemAdded -> if (!basketActionEvent.hasBeenHandled) {
                menuViewModel.dispatchUiEvent(
                    AddItemToBasket(
                        basketActionEvent.basketChanges,
                        basketActionEvent.basketProductIdsToRemove,
                        basketActionOriginTracking,
                        isProductDetailsItem,
                        basketActionEvent.customizationAnalyticsInfo,
                    ),
                )
                when {
                    // An add with no products to remove is a new item. Any ids to remove mean an
                    // existing basket entry is being replaced, which is logged as an update.
                    basketActionEvent.basketProductIdsToRemove.isEmpty() -> {
                        eventLogger.logEvent(itemAddedEvent())
                    }
                    else -> {
                        eventLogger.logEvent(itemUpdatedEvent())
                    }
                }
                dispatchFreeItemAdded(basketActionEvent.itemSelectorHasAddedFreeItemToBasket)
                // Reports back to the item view model that the add was applied.
                itemSelectorViewModel.dispatchUiEvent(BasketItemAdded(basketActionEvent))
            }
            is NavigateToItem -> {
                menuViewModel.dispatchUiEvent(
                    OpenItem(
                        basketActionEvent.conversationId,
                        basketActionEvent.menuShowcaseItem,
                        basketActionEvent.carouselIndex,
                        ItemDisplayMode.DEFAULT,
                    ),
                )
            }
            is FreeItemAdded -> {
                menuViewModel.dispatchUiEvent(
                    AddFreeItemToBasket(
                        basketActionEvent.basketChanges,
                        basketActionEvent.id,
                        basketActionEvent.name,
                        basketActionEvent.isComplex,
                        basketActionEvent.isDeal,
                        basketActionOriginTracking,
                        isProductDetailsItem,
                        basketActionEvent.customizationAnalyticsInfo,
                    ),
                )
                eventLogger.logEvent(itemUpdatedEvent())
                dispatchFreeItemAdded(basketActionEvent.itemSelectorHasAddedFreeItemToBasket)
            }
            is FreeItemsChanged -> {
                menuViewModel.dispatchUiEvent(
                    UpdateFreeItemsInBasket(
                        basketActionEvent.basketProductIds,
                        basketActionEvent.id,
                        basketActionEvent.name,
                        basketActionEvent.isComplex,
                        basketActionEvent.isDeal,
                        basketActionEvent.undoBasketChanges,
                        isProductDetailsItem,
                        basketActionEvent.customizationAnalyticsInfo,
                    ),
                )
            }
            is FreeItemsReplaced -> {
                menuViewModel.dispatchUiEvent(
                    UpdateFreeItemsInBasket(
                        basketActionEvent.basketProductIds,
                        basketActionEvent.id,
                        basketActionEvent.name,
                        basketActionEvent.isComplex,
                        basketActionEvent.isDeal,
                        basketActionEvent.undoBasketChanges,
                        isProductDetailsItem,
                    ),
                )
            }
            is MissingRequiredItems -> {
                showMissingItemsError(basketActionEvent.topErrorPositionInDataSet)
                eventLogger.logEvent(missingItemsEvent())
                menuViewModel.dispatchUiEvent(basketActionEvent.itemInfo.let { ReportMissingItems(ReportMissingItems.Details(it.id, it.name, it.price, it.quantity)) })
            }
            is MissingRequiredItemsScroll -> {
                scrollToItem(basketActionEvent.topErrorPositionInDataSet)
                eventLogger.logEvent(missingItemsEvent())
                menuViewModel.dispatchUiEvent(basketActionEvent.itemInfo.let { ReportMissingItems(ReportMissingItems.Details(it.id, it.name, it.price, it.quantity)) })
            }
            is CloseRequested -> {
                // logDismissEvent skips CloseRequested, so this close is logged once, as closed.
                eventLogger.logEvent(itemSelectorClosedEvent())
                dismiss()
            }
            is FreeItemUpdate -> {
                menuViewModel.dispatchUiEvent(FreeItemStateChanged(basketActionEvent.event))
                dismiss()
            }
            else -> Unit
        }
    }

    /**
     * Only a non-null free-item state is forwarded to MenuViewModel.
     */
    private fun dispatchFreeItemAdded(
        itemSelectorHasAddedFreeItemToBasket: FreeItemState.ItemSelectorAdded?,
    ) {
        if (itemSelectorHasAddedFreeItemToBasket != null) {
            menuViewModel.dispatchUiEvent(FreeItemStateChanged(itemSelectorHasAddedFreeItemToBasket))
        }
    }

    private fun observeBasketSync() {
        menuViewModel.basketSync.observe(viewLifecycleOwner) { handleBasketSync(it) }
    }

    /**
     * Reacts to basket sync using the last basket action. NavigateToItem and FreeItemsReplaced
     * never show loading or dismiss. A FreeItemAdded does so only when it is not a
     * recommendation-carousel update. For example, tapping add emits ItemAdded, SyncStarted shows
     * loading on the buttons, and SyncComplete closes the sheet.
     */
    private fun handleBasketSync(it: SyncState?) {
        it?.let {
            val basketActionEventData = itemSelectorViewModel.getBasketActionEventData().value

            when (it) {
                is SyncState.SyncStarted -> {
                    when (basketActionEventData) {
                        is NavigateToItem,
                        is FreeItemsReplaced,
                        -> {
                            // do nothing
                        }
                        is FreeItemAdded -> {
                            if (!basketActionEventData.isRecommendationCarouselUpdate) {
                                buttons.showLoadingState()
                            }
                        }
                        else -> {
                            buttons.showLoadingState()
                        }
                    }
                }
                is SyncState.SyncNoop -> Unit
                is SyncState.SyncComplete,
                is SyncState.SyncReplay,
                -> {
                    when (basketActionEventData) {
                        is NavigateToItem,
                        is FreeItemsReplaced,
                        -> {
                            // do nothing
                        }
                        is FreeItemAdded -> {
                            if (!basketActionEventData.isRecommendationCarouselUpdate) {
                                dismiss()
                            }
                        }
                        else -> {
                            dismiss()
                        }
                    }
                }
                is SyncState.SyncFailed -> {
                    // A failed sync removes the loading state and leaves the sheet open, so the
                    // user can try again.
                    buttons.hideLoadingState()
                }
                is SyncState.SyncNotFound -> {
                    // When the sync reports not found, the item view model is asked to retry.
                    itemSelectorViewModel.dispatchUiEvent(RetryEvent)
                }
            }
        }
    }

    /**
     * The request key and bundle are not read. Any result from this callback opens the privacy
     * policy.
     */
    private fun onDialogFragmentResult(requestKey: String, bundle: Bundle) {
        navigator.navigate(requireContext(), PrivacyPolicyItem)
    }

    /**
     * Consent is recorded before the dismiss event, so the view model sees the acceptance first.
     */
    private fun onSecondaryFragmentResult(requestKey: String, bundle: Bundle) {
        itemSelectorViewModel.dispatchUiEvent(ConsentAcceptedEvent)
        itemSelectorViewModel.dispatchUiEvent(DismissEvent)
    }

    /**
     * Removing the item is ignored while a basket sync has started.
     */
    private fun onSecondaryClickInternal() {
        if (menuViewModel.basketSync.value !is SyncState.SyncStarted) {
            itemSelectorViewModel.dispatchUiEvent(RemoveItemEvent)
        }
    }

    private fun dispatchIfNotSyncing(itemSelectorUiEvent: BasketItemEvent) {
        if (menuViewModel.basketSync.value !is SyncState.SyncStarted) {
            itemSelectorViewModel.dispatchUiEvent(itemSelectorUiEvent)
        }
    }

    /**
     * Returning false lets every key, including back, go through the dialog's default handling.
     */
    private fun attachKeyListener() {
        dialog?.setOnKeyListener { _, _, _ -> false }
    }

    /**
     * Saves the anchor sheet state and the first visible list position. The initialization checks
     * cover a save that happens before the dialog was ever shown.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::behavior.isInitialized) {
            behavior.let {
                when (it) {
                    is AnchorBottomSheetBehavior<*> -> {
                        // Only the anchor behaviour's state is saved. The standard sheet reopens
                        // expanded by configureBottomSheet.
                        outState.putInt(SAVED_STATE_BOTTOM_SHEET_STATE, it.getState())
                    }
                }
            }
        }
        if (::recyclerView.isInitialized) {
            recyclerView.run {
                val firstVisiblePosition =
                    (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                outState.putInt(SAVED_STATE_ADAPTER_POSITION, firstVisiblePosition)
            }
        }
    }

    /**
     * Runs after the list and observers are set up. It reapplies the saved anchor state and
     * scrolls to the saved first visible position.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            val bottomSheetBehaviorState = it.getInt(SAVED_STATE_BOTTOM_SHEET_STATE)
            behavior.let { bottomSheetBehavior ->
                when (bottomSheetBehavior) {
                    is AnchorBottomSheetBehavior<*> -> {
                        bottomSheetBehavior.setState(bottomSheetBehaviorState)
                        // A restored collapsed sheet makes the toolbar visible, matching what the
                        // slide handler sets at full offset.
                        if (bottomSheetBehaviorState == BottomSheetBehavior.STATE_COLLAPSED) {
                            itemSelectorViewModel.updateToolbarState(true)
                        }
                    }
                }
            }
            recyclerView.scrollToPosition(it.getInt(SAVED_STATE_ADAPTER_POSITION))
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Logging happens before super, while the last basket action is still readable.
        logDismissEvent()
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        // A cancel, such as back or an outside touch, first sends a decline event tagged
        // "onCancel". The dialog then also dismisses, which runs onDismiss.
        dispatchDismissEvent("onCancel")
        super.onCancel(dialog)
    }

    /**
     * Runs only in sheet mode, where the behaviour is the anchor type. It drives both the
     * swipe-to-dismiss rule and toolbar visibility.
     */
    private fun onBottomSheetSlide(slideOffset: Float) {
        if (isSheetMode()) {
            // A sheet settling below 30% is treated as swiped away. For example, an offset of 0.2
            // while settling declines and dismisses, while 0.5 does not.
            if ((behavior as AnchorBottomSheetBehavior<*>).getState() == BottomSheetBehavior.STATE_SETTLING && slideOffset < 0.3f) {
                dispatchDismissEvent("onBottomSheetSlide")
                dismiss()
            }
            // The toolbar is shown only at exactly 1.0, the fully expanded offset, and hidden at
            // every other offset.
            if (slideOffset == 1.0f) {
                itemSelectorViewModel.updateToolbarState(true)
            } else {
                itemSelectorViewModel.updateToolbarState(false)
            }
        }
    }

    private fun onStateChanged(newState: Int) {
        // Reaching the hidden state closes the fragment. The state-loss variant allows this after
        // state has been saved, and isAdded prevents dismissing a removed fragment.
        if (newState == BottomSheetBehavior.STATE_HIDDEN && isAdded) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Despite its name, this sends DeclineFreeItemEvent tagged with the caller's source string.
     */
    private fun dispatchDismissEvent(source: String) {
        itemSelectorViewModel.dispatchUiEvent(DeclineFreeItemEvent(source))
    }

    /**
     * Changes only the bottom padding, so the last list rows can scroll clear of the buttons laid
     * over them.
     */
    private fun setBottomPadding(bottomPadding: Int) {
        itemsContainer.setPadding(
            itemsContainer.paddingLeft,
            itemsContainer.paddingTop,
            itemsContainer.paddingRight,
            bottomPadding,
        )
    }

    private fun getLargeButtonHeight() = resources.getDimensionPixelSize(R.dimen.button_height_large)

    private fun getButtonsBottomPadding(): Int =
        resources.getDimensionPixelSize(R.dimen.item_selector_buttons_bottom_padding)

    private fun getButtonsTopMargin(): Int =
        resources.getDimensionPixelSize(R.dimen.item_selector_buttons_top_margin)

    private fun getDeclineButtonsMargin(): Int =
        resources.getDimensionPixelSize(R.dimen.item_selector_buttons_margin_between_background_and_decline_buttons)

    /**
     * Complex items and product-details items use the anchor sheet, toolbar and sticky headers.
     * Every other item uses the standard sheet.
     */
    private fun isSheetMode() = isComplexItem || isProductDetailsItem

    private fun isLandscape(): Boolean =
        OrientationUtils.isLandscape(resources.configuration.orientation)

    /**
     * Room for one large button: top margin plus button height plus bottom padding. For example,
     * dimensions of 8, 48 and 16 px give 72 px.
     */
    override fun onItemUpdated() {
        setBottomPadding(
            getButtonsTopMargin() + getLargeButtonHeight() + getButtonsBottomPadding(),
        )
    }

    /**
     * Uses a fixed dimension for the stacked stepper layout instead of summing button sizes.
     */
    override fun onItemAdded() {
        itemsContainer.setPadding(
            itemsContainer.paddingLeft,
            itemsContainer.paddingTop,
            itemsContainer.paddingRight,
            resources.getDimensionPixelSize(R.dimen.items_with_stepper_stacked_bottom_padding),
        )
    }

    /**
     * Room for two stacked large buttons with the decline margin between them: top margin, two
     * button heights, decline margin and bottom padding.
     */
    override fun onItemRemoved() {
        setBottomPadding(
            getButtonsTopMargin() + getLargeButtonHeight() + getDeclineButtonsMargin() + getLargeButtonHeight() + getButtonsBottomPadding(),
        )
    }

    /**
     * Uses a fixed dimension for the stepper layout.
     */
    override fun notifyOwnerChanged() {
        itemsContainer.setPadding(
            itemsContainer.paddingLeft,
            itemsContainer.paddingTop,
            itemsContainer.paddingRight,
            resources.getDimensionPixelSize(R.dimen.items_with_stepper_bottom_padding),
        )
    }

    /**
     * Inflated without attaching. The dialog hosts the view, which is why setup waits for the
     * dialog to be shown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_item_selector, container, false)
    }

    /**
     * Adds the toolbar, logs the opened event each time the view is created and starts the insets
     * handling. The insets collector then waits until setupButtons marks the buttons ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addToolbar(view)
        eventLogger.logEvent(itemSelectorOpenedEvent())
        handleInsets(view)
    }

    /**
     * Fills the toolbar ComposeView. Sheet mode shows an app bar with a back action, and other
     * modes show only a spacer the height of the status bar.
     */
    private fun addToolbar(view: View) {
        toolbar = view.findViewById(R.id.itemSelectorToolbar)

        // The composition is disposed when the view's lifecycle ends, not when the view is
        // detached.
        toolbar.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        toolbar.setContent {
            JetBridgeTheme {
                val toolbarIsVisible = itemSelectorViewModel.getToolbarState().collectAsStateWithLifecycle()
                val title = title.collectAsStateWithLifecycle()
                // Keyed on visibility, so the effect reruns on each change and moves accessibility
                // focus to the toolbar whenever it becomes visible.
                LaunchedEffect(toolbarIsVisible.readBooleanState()) {
                    if (toolbarIsVisible.readBooleanState()) {
                        toolbar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                }

                if (isSheetMode()) {
                    PieAppBar(
                        navigationItem = NavigationItem.Back(
                            Action(
                                stringResource(id = R.string.up_content_description),
                                remember(this@ItemSelector) { { onNavigationClick() } },
                            ),
                        ),
                        title = PieHeader.HeaderTitle.RegularTitle(title.readTitleValue()),
                        modifier = if (toolbarIsVisible.readBooleanState()) {
                            Modifier
                        } else {
                            Modifier.clearAndSetSemantics {
                                invisibleToUser()
                            }
                        },
                    )
                } else {
                    // Reserves space equal to the top system-bar inset, so the content starts
                    // below the status bar.
                    Box(
                        modifier = Modifier
                            .height(
                                WindowInsets.systemBars.only(WindowInsetsSides.Top).asPaddingValues().calculateTopPadding(),
                            )
                            .fillMaxWidth(),
                    )
                }
            }
        }
    }

    /**
     * Small readers for the collected State values used by the composable above.
     */
    private fun State<String>.readTitleValue(): String = this.value

    private fun State<Boolean>.readBooleanState(): Boolean = this.value

    /**
     * Back in the toolbar sends the decline event and dismisses. onDismiss then decides whether to
     * log a generic dismissal.
     */
    private fun onNavigationClick() {
        dispatchDismissEvent("navigationOnClickListener")
        dismiss()
    }
}
