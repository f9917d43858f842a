package com.renvalio.menu.ui

import allfees.MenuFeesMapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.allergy.PreorderOfflineDialogs
import app.allergy.SensitiveInfoDialog
import app.analytics5.IconRenderer
import app.basket.display.AddToBasketSource
import app.basket.display.CategoryScreenState
import app.basket.display.DisplayCategory
import app.basket.display.DisplayType
import app.basket.events.AddItemToBasketEvent
import app.basket.events.DeliveryScreenEvent
import app.basket.events.EditItemInCategoryEvent
import app.basket.events.GoBackToLandingEvent
import app.basket.events.GoToFreeItemScreenEvent
import app.basket.events.GoToItemSelectorScreenEvent
import app.basket.events.GoToSearchScreenEvent
import app.basket.events.ItemUndoRemoveEvent
import app.basket.events.SelectUnavailableItemEvent
import app.basket.events.SnackbarEvent
import app.basket.events.UndoRemoveEvent
import app.basket.fees2.MenuItemUiModelFactory
import app.config2.CountryCode
import app.energylabel.EnergyLabelTracker
import app.landing.header.MenuCategoryBinding
import app.livedata.SingleEvent
import app.logging3.CrashLogger
import app.media.ImageLoader2
import app.menu.item.MenuItemMapper
import app.menu.logging.MenuLogger
import app.menu.pricing2.EnergyIntakeMessageRule
import app.nav.core.Navigator
import app.resources4.IntegerResources
import app.resources4.StringResources2
import app.resources4.ViewIds
import app.theme.JetBridgeTheme
import com.google.android.material.snackbar.Snackbar
import com.privomex.widgets.legacy.ui.showStyled
import com.renvalio.analytics.EventLogger
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.imageprovider.ImageUrlProvider
import app.basket.display.MenuItem2
import com.renvalio.menu.ui.event.SubCategoryFilterSelected
import com.renvalio.menu.ui.subcategories.composable.SubCategoryBar
import com.renvalio.menu.ui.widget.SpacingItemDecoration
import com.renvalio.menu.viewmodel.MenuViewModel
import currency.CurrencyFormatter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import menu.dialogs.AllowedRestaurantsLoader
import menu.display.adapter.DisplayItemAdapter
import menu.header.actions.DishItemBinder
import menu.header.actions.DishShowcaseDelegate
import menu.header.actions.MenuItemPresenter
import menuevents.LoadCategoryDisplayItemsEvent
import menuevents.LoadOfferCategoryDisplayItemsEvent
import menuevents.LoadShowcaseCategoryDisplayItemsEvent
import app.menu.pricing2.dispatchOpenFreeItemWhenItemSelectorDisappears

/**
 * One menu category (or a showcase carousel's or an offer's items) as a list, opened on top of the
 * landing page in menu_container. It reads the items from the activity-scoped MenuViewModel and
 * sends the user's actions back to it as UI events.
 */
@AndroidEntryPoint
class MenuCategoryFragment : Hilt_MenuCategoryFragment() {

    // region Injections (assigned by MenuCategoryFragment_MembersInjector)
    @Inject
    lateinit var allFeesUiModelFactory: MenuFeesMapper

    @Inject
    lateinit var countryCode: CountryCode

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var featureFlags: FeatureFlagResolver

    @Inject
    lateinit var gridProductBinder: DishItemBinder

    @Inject
    lateinit var iconographyFormatFactory: IconRenderer

    @Inject
    lateinit var imageLoader: ImageLoader2

    @Inject
    lateinit var imageProvider: ImageUrlProvider

    @Inject
    internal lateinit var itemBinder: MenuItemPresenter

    @Inject
    lateinit var itemProductUiModelFactory: MenuItemMapper

    @Inject
    internal lateinit var listProductBinder: DishShowcaseDelegate

    @Inject
    lateinit var logEnergyLabel: EnergyLabelTracker

    @Inject
    lateinit var menuCalorieIntakeMessageResolver: EnergyIntakeMessageRule

    @Inject
    lateinit var menuLogger: MenuLogger

    @Inject
    lateinit var moneyFormatter: CurrencyFormatter

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var preorderExperienceDialog: PreorderOfflineDialogs

    @Inject
    internal lateinit var productInBasketUiFactory: MenuItemUiModelFactory

    @Inject
    lateinit var sensitiveInformationConsentDialogUiDelegate: SensitiveInfoDialog

    @Inject
    lateinit var updateAllowSetForGridRestaurants: AllowedRestaurantsLoader
    // endregion

    /**
     * Scoped to the activity, so the menu, basket and selected category are shared with the
     * landing page underneath.
     */
    val menuCategoryViewModel: MenuViewModel by activityViewModels()

    private var binding: MenuCategoryBinding? = null
    private val requireBinding get() = binding!!

    private lateinit var displayItemAdapter: DisplayItemAdapter
    private var restaurantId = ""
    private var categoryId = ""
    private var categoryLevel = 0
    private var showGridLayout = false
    private var menuOriginTracking = DisplayType.DEFAULT

    companion object {
        private const val ARGS_TYPE = "ARGS_TYPE"
        private const val ARGS_ID = "ARGS_ID"
        private const val ARGS_TITLE = "ARGS_TITLE"
        private const val ARGS_DESCRIPTION = "ARGS_DESCRIPTION"
        private const val ARGS_RESTAURANT_ID = "ARGS_RESTAURANT_ID"
        private const val ARGS_SHOW_GRID_LAYOUT = "ARGS_SHOW_GRID_LAYOUT"
        private const val ARGS_CATEGORY_LEVEL = "ARGS_CATEGORY_LEVEL"
        private const val ARGS_ORIGIN = "ARGS_ORIGIN"
        private const val TYPE_CATEGORY = 0
        private const val TYPE_SHOWCASE = 1
        private const val TYPE_OFFER = 2

        /**
         * A menu category; categoryLevel is 0 for a top-level category and grows for sub
         * categories.
         */
        fun newInstance(
            category: DisplayCategory,
            restaurantId: String,
            showGridLayout: Boolean,
            categoryLevel: Int,
        ): MenuCategoryFragment = create(
            TYPE_CATEGORY, category.id, category.title.toString(), category.description, restaurantId,
            showGridLayout, categoryLevel, DisplayType.DEFAULT,
        )

        /**
         * The items of a showcase carousel ("see all").
         */
        fun newShowcaseInstance(
            carouselId: String,
            title: String,
            restaurantId: String,
            showGridLayout: Boolean,
            menuOriginTracking: DisplayType,
        ): MenuCategoryFragment = create(
            TYPE_SHOWCASE, carouselId, title, "", restaurantId, showGridLayout, 0, menuOriginTracking,
        )

        /**
         * The items of one offer.
         */
        fun newOfferInstance(
            offerId: String,
            title: String?,
            restaurantId: String,
            showGridLayout: Boolean?,
        ): MenuCategoryFragment = create(
            TYPE_OFFER, offerId, title.orEmpty(), "", restaurantId, showGridLayout == true, 0, DisplayType.DEFAULT,
        )

        private fun create(
            type: Int,
            id: String,
            title: String,
            description: String,
            restaurantId: String,
            showGridLayout: Boolean,
            categoryLevel: Int,
            menuOriginTracking: DisplayType,
        ) = MenuCategoryFragment().apply {
            arguments = Bundle().apply {
                putInt(ARGS_TYPE, type)
                putString(ARGS_ID, id)
                putString(ARGS_TITLE, title)
                putString(ARGS_DESCRIPTION, description)
                putString(ARGS_RESTAURANT_ID, restaurantId)
                putBoolean(ARGS_SHOW_GRID_LAYOUT, showGridLayout)
                putInt(ARGS_CATEGORY_LEVEL, categoryLevel)
                putParcelable(ARGS_ORIGIN, menuOriginTracking)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MenuCategoryBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        categoryId = arguments.getString(ARGS_ID).orEmpty()
        restaurantId = arguments.getString(ARGS_RESTAURANT_ID).orEmpty()
        showGridLayout = arguments.getBoolean(ARGS_SHOW_GRID_LAYOUT)
        categoryLevel = arguments.getInt(ARGS_CATEGORY_LEVEL)
        menuOriginTracking = arguments.getParcelable(ARGS_ORIGIN) ?: DisplayType.DEFAULT

        setupToolbar(arguments.getString(ARGS_TITLE).orEmpty(), arguments.getString(ARGS_DESCRIPTION).orEmpty())
        setupList()
        observeViewModel()

        menuCategoryViewModel.dispatchUiEvent(
            when (arguments.getInt(ARGS_TYPE)) {
                TYPE_SHOWCASE -> LoadShowcaseCategoryDisplayItemsEvent(categoryId)
                TYPE_OFFER -> LoadOfferCategoryDisplayItemsEvent(categoryId)
                else -> LoadCategoryDisplayItemsEvent(categoryId)
            },
        )
    }

    override fun onResume() {
        super.onResume()
        crashLogger.logBreadcrumb("onResume", "Global MenuCategoryFragment")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setupToolbar(title: String, description: String) {
        with(requireBinding) {
            categoryTitle.text = title
            categoryDescription.text = description
            categoryDescription.isVisible = description.isNotEmpty()
            categoryToolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        }
    }

    private fun setupList() {
        displayItemAdapter = DisplayItemAdapter(
            itemBinder,
            itemProductUiModelFactory,
            imageLoader,
            imageProvider,
            gridProductBinder,
            listProductBinder,
            restaurantId,
            ::onItemClicked,
            { menuCategoryViewModel.dispatchUiEvent(SelectUnavailableItemEvent) },
            iconographyFormatFactory,
            ::onQuickAddClicked,
            productInBasketUiFactory,
            logEnergyLabel,
        )
        requireBinding.recyclerView.apply {
            // Grid mode takes its column count from an integer resource; list mode has one column.
            layoutManager = if (showGridLayout) {
                GridLayoutManager(requireContext(), resources.getInteger(IntegerResources.menu_category_product_column_count))
            } else {
                LinearLayoutManager(requireContext())
            }
            if (showGridLayout) {
                addItemDecoration(SpacingItemDecoration(resources, crashLogger))
            }
            adapter = displayItemAdapter
        }
    }

    private fun observeViewModel() {
        menuCategoryViewModel.getDisplayCategoryItemsData().observe(viewLifecycleOwner) { event ->
            if (event != null) ScreenStateReference(this)(event)
        }
        menuCategoryViewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            NavigationReference(this)(event)
        }
        menuCategoryViewModel.snackBarEvent.observe(viewLifecycleOwner) { event ->
            SnackBarEventsReference(this)(event)
        }
        menuCategoryViewModel.updateAllowSetEvent.observe(viewLifecycleOwner) { event ->
            if (event?.getContentIfNotHandled() != null) {
                viewLifecycleOwner.lifecycleScope.launch { UpdateAllowSetCoroutine(this@MenuCategoryFragment)() }
            }
        }
    }

    /**
     * Shows the category's items once; a redelivered state (same event) is not shown again.
     */
    internal fun handleScreenState(event: SingleEvent<CategoryScreenState>) {
        val state = event.getContentIfNotHandled() ?: return
        with(requireBinding) {
            if (state.description.isNotEmpty()) {
                categoryDescription.text = state.description
                categoryDescription.isVisible = true
            }
            itemsCount.text = state.displayItems.size.toString()
            // the sub categories' chips (filters) and buttons, sent back through the references
            menuSubCategoriesBar.isVisible = state.subCategories.isNotEmpty()
            menuSubCategoriesBar.setContent {
                JetBridgeTheme(true) {
                    SubCategoryBar(
                        state.subCategories,
                        FilterSelectedReference(this@MenuCategoryFragment)::invoke,
                        CategorySelectedReference(this@MenuCategoryFragment)::invoke,
                    )
                }
            }
        }
        displayItemAdapter.submitDisplayItems(
            state.displayItems,
            state.featureFlags.isMenuItemProductComposeVersionEnabled,
            state.featureFlags.isImagesDynamicAspectRatioFeatureEnabled,
        )
    }

    /**
     * The screen's own navigation; what it does not handle here is left to the landing page.
     */
    internal fun handleNavigation(event: SingleEvent<DeliveryScreenEvent>?) {
        when (val navigationEvent = event?.peekContent()) {
            is GoToItemSelectorScreenEvent -> {
                event.getContentIfNotHandled()
                showItemSelector(navigationEvent)
            }
            is GoToFreeItemScreenEvent -> {
                event.getContentIfNotHandled()
                dispatchOpenFreeItemWhenItemSelectorDisappears(
                    lifecycleScope, parentFragmentManager, menuCategoryViewModel, navigationEvent, menuLogger,
                )
            }
            is GoToSearchScreenEvent -> {
                event.getContentIfNotHandled()
                parentFragmentManager.beginTransaction()
                    .replace(
                        ViewIds.menu_container,
                        MenuSearchFragment.newInstanceWithOffer(restaurantId, navigationEvent.showGridLayout, navigationEvent.offerId),
                    )
                    .addToBackStack(null)
                    .commit()
            }
            is GoBackToLandingEvent -> {
                event.getContentIfNotHandled()
                parentFragmentManager.popBackStack()
            }
            else -> Unit
        }
    }

    internal fun handleSnackBarEvents(event: SingleEvent<SnackbarEvent>?) {
        when (val snackbarEvent = event?.getContentIfNotHandled()) {
            is UndoRemoveEvent -> Snackbar.make(requireBinding.basketCoordinator, StringResources2.item_removed, Snackbar.LENGTH_LONG)
                .setAction(StringResources2.undo) { menuCategoryViewModel.dispatchUiEvent(ItemUndoRemoveEvent(snackbarEvent.basketChanges)) }
                .showStyled()
            else -> Unit
        }
    }

    /**
     * A tap on a sub category chip of the sub categories bar.
     */
    internal fun categorySelected(category: DisplayCategory) {
        filterSelected(category, !category.isSelected)
    }

    internal fun filterSelected(category: DisplayCategory, isSelected: Boolean) {
        menuCategoryViewModel.dispatchUiEvent(
            SubCategoryFilterSelected(categoryId, category.id, isSelected, categoryLevel + 1),
        )
    }

    private fun showItemSelector(event: GoToItemSelectorScreenEvent) {
        // Same tag as the other menu screens, so only one item selector can be open at a time.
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

    private fun onItemClicked(item: MenuItem2, index: Int) {
        menuCategoryViewModel.dispatchUiEvent(
            EditItemInCategoryEvent(item, restaurantId, false, false, index, menuOriginTracking, null),
        )
    }

    private fun onQuickAddClicked(item: MenuItem2.CatalogItem, index: Int) {
        menuCategoryViewModel.dispatchUiEvent(
            AddItemToBasketEvent(AddToBasketSource.FromQuickAdd(item, index, menuOriginTracking)),
        )
    }
}
