/*
 * Combines many LiveData inputs into one LiveData of DisplayMenu. Each source observer stores its
 * latest value in a local variable and calls update(). update() cancels the previous build and
 * launches a coroutine that snapshots those variables, maps the offers, checks that any needed
 * display items are present, resolves them and maps the full menu before posting it. No menu is
 * built until domainMenu has emitted. The displayItems source can be removed when a menu arrives
 * and is re-added when a later build finds items missing.
 */
package app.menu.mediator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.basket4.Basket
import businesstype.BusinessType
import businesstype.isGrocery
import com.privomex.tellenia.api.network.WeldeTorRestaurantSubscriptionInfo
import com.privomex.tellenia.api.network.WeldeTorStatus
import com.renvalio.analytics.EventLogger
import com.renvalio.menu.model.mapper.CategoryItemCountMapper
import com.renvalio.menu.model.mapper.DisplayMenuMapper
import com.renvalio.menu.model.mapper.DisplayOfferMapper
import app.basket.display.ScreenResult as CategorySelection
import app.basket.display.DisplayCarousel
import app.basket.display.UiEvent as DisplayError
import app.basket.display.DisplayItems
import app.basket.display.DisplayMenu
import app.basket.display.DisplayOffers
import app.domain.DomainMenu
import app.domain.ItemAndCategoryGarviMex
import app.domain.OrderFlow
import app.domain.toOrderFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.livedata.SingleEvent
import app.logging3.CrashLogger
import app.loyalty.state.LoyaltyCard
import app.menu.MenuOverride
import app.menu.OfferNotifications
import app.menu.tellenia.WeldeTorStatusResult
import tracking.offerNotificationViewedEvent

/**
 * Holds the mappers and loggers shared by every mediator that invoke() builds; the only mutable
 * state is the job field.
 */
class DisplayMenuMediator(
    private val displayCategoryQuantitiesMapper: CategoryItemCountMapper,
    private val displayMenuMapper: DisplayMenuMapper,
    private val offersMapper: DisplayOfferMapper,
    private val eventLogger: EventLogger,
    private val crashLogger: CrashLogger
) {

    /**
     * The build coroutine most recently launched by any update(). Because it belongs to the
     * instance and not to one invoke() call, a build started for one returned LiveData cancels a
     * pending build for another.
     */
    private var job: Job? = null

    /**
     * Called with operator syntax. Each call creates a fresh MediatorLiveData and attaches every
     * source at once. MediatorLiveData only observes its sources while it has active observers, so
     * nothing is built until the result is observed.
     */
    operator fun invoke(
        domainMenu: LiveData<DomainMenu>,
        basket: LiveData<Basket>,
        menuOverride: LiveData<MenuOverride>,
        offerNotifications: LiveData<OfferNotifications>,
        weldeTorStatus: LiveData<WeldeTorStatusResult>,
        telleNiaEarnMoneyOffCtaFeature: LiveData<Boolean>,
        error: LiveData<List<DisplayError>>,
        dishCarousels: LiveData<List<DisplayCarousel>>,
        itemAndCategoryGarviMex: LiveData<ItemAndCategoryGarviMex>,
        displayPlaceHolders: LiveData<SingleEvent<Boolean>>,
        displayItems: LiveData<DisplayItems>,
        categorySelected: LiveData<SingleEvent<CategorySelection>>,
        isGridViewEnabledForRestaurantData: LiveData<Boolean>,
        isCarValviVanDisabled: LiveData<Boolean>,
        isRemoteRenreNexFeatureEnabled: LiveData<Boolean>,
        displayMenuFeatureFlags: LiveData<DisplayMenu.DisplayMenuFeatureFlags>,
        viewModelScope: CoroutineScope,
        loyaltyUiModel: LiveData<LoyaltyCard>,
        fulfillmentTime: LiveData<String>
    ): LiveData<DisplayMenu> {

        // The local variables below are captured both by the source observers and by update();
        // together they are the whole state a build reads.
        val displayMenu = MediatorLiveData<DisplayMenu>()
        var domainMenuValue: DomainMenu? = null
        var basketValue: Basket? = null
        var menuOverrideValue: MenuOverride? = null
        var offerNotificationsValue: OfferNotifications? = null
        var itemAndCategoryGarviMexValue: ItemAndCategoryGarviMex? = null
        var weldeTorStatusValue: WeldeTorStatus? = null
        var weldeTorSubscriptionInfoValue: WeldeTorRestaurantSubscriptionInfo? = null
        var isTelleNiaEarnMoneyOffCtaEnabledValue = false
        var dishCarouselsValue: List<DisplayCarousel> = emptyList()
        var displayPlaceHoldersValue: Boolean? = null
        var displayItemsValue: DisplayItems? = null
        // Starts as Empty rather than null, so the mapper always receives a selection.
        var categorySelectedValue: CategorySelection = CategorySelection.Empty
        var isGridViewEnabledForRestaurantValue = false
        var isCarValviVanDisabledValue = false
        var isRemoteRenreNexFeatureEnabledValue = false
        var loyaltyUiModelValue: LoyaltyCard? = null
        var fulfillmentTimeValue: String? = null
        // Every feature flag is off until displayMenuFeatureFlags emits.
        var displayMenuFeatureFlagsValue = DisplayMenu.DisplayMenuFeatureFlags(
            false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false, false
        )

        // Kept as one instance so the coroutine can re-add the displayItems source with the same
        // observer. MediatorLiveData throws if a source already attached is added again with a
        // different observer. It is assigned below, before the first addSource of displayItems.
        lateinit var displayItemsObserver: Observer<DisplayItems>

        // Rebuilds the display menu from the latest values, cancelling any build still in progress.
        fun update() {
            // Cancelling first means only the build for the newest set of values can post. A burst
            // of emissions starts many builds, but only the last one completes.
            job?.cancel()
            job = viewModelScope.launch {
                // The values are copied into locals when the coroutine starts, so writes made by
                // observers afterwards cannot mix into this build; such writes launch their own
                // build anyway.
                val currentDomainMenu = domainMenuValue
                val currentBasket = basketValue
                val currentMenuOverride = menuOverrideValue
                val currentOfferNotifications = offerNotificationsValue
                val currentItemAndCategoryGarviMex = itemAndCategoryGarviMexValue
                val currentWeldeTorStatus = weldeTorStatusValue
                val currentWeldeTorSubscriptionInfo = weldeTorSubscriptionInfoValue
                val isTelleNiaEarnMoneyOffCtaEnabled = isTelleNiaEarnMoneyOffCtaEnabledValue
                val currentDishCarousels = dishCarouselsValue
                val currentDisplayPlaceHolders = displayPlaceHoldersValue
                val currentDisplayItems = displayItemsValue
                val currentCategorySelected = categorySelectedValue
                val isGridViewEnabledForRestaurant = isGridViewEnabledForRestaurantValue
                // A group order always disables it. Example: the source value is false and the
                // basket maps to OrderFlow.GroupOrder, so this gives true.
                val isValviVanDisabled =
                    isCarValviVanDisabledValue || currentBasket.toOrderFlow() is OrderFlow.GroupOrder
                val isRemoteRenreNexFeatureEnabledNow = isRemoteRenreNexFeatureEnabledValue
                val currentDisplayMenuFeatureFlags = displayMenuFeatureFlagsValue
                // Without a menu there is nothing to map. The build ends without posting, so other
                // sources only store their values until a menu arrives.
                if (currentDomainMenu == null) {
                    return@launch
                }

                // The CTA flag passed here stays false until the CTA feature source has been added
                // and has emitted.
                val displayOffers = offersMapper.map(
                    currentOfferNotifications,
                    currentWeldeTorSubscriptionInfo,
                    currentWeldeTorStatus,
                    isTelleNiaEarnMoneyOffCtaEnabled,
                    currentMenuOverride,
                    currentDomainMenu.serviceType
                )
                // When items are needed but not yet present, the build stops without posting and
                // waits for the displayItems source to trigger a new build.
                if (!hasRequiredDisplayItems(
                        currentDomainMenu.storeFrontType,
                        currentDisplayItems,
                        isGridViewEnabledForRestaurant,
                        currentDomainMenu.hideOfflineItems
                    )
                ) {
                    // This re-attaches the source if the menu observer removed it. If it is still
                    // attached, reusing the same observer makes the call a no-op instead of
                    // throwing.
                    displayMenu.addSource(displayItems, displayItemsObserver)
                    return@launch
                }
                // This yields null only when items are not needed. Example: grocery with
                // hideOfflineItems false gives null even if items exist; with hideOfflineItems
                // true, it gives the items, which the check above guaranteed are present.
                val resolvedDisplayItems = resolveDisplayItems(
                    currentDisplayItems,
                    currentDomainMenu.storeFrontType,
                    isGridViewEnabledForRestaurant,
                    currentDomainMenu.hideOfflineItems
                )

                val menu = mapDisplayMenu(
                    currentDomainMenu,
                    currentBasket,
                    currentMenuOverride,
                    currentOfferNotifications,
                    currentItemAndCategoryGarviMex,
                    displayOffers,
                    currentDisplayPlaceHolders,
                    resolvedDisplayItems,
                    currentDishCarousels,
                    currentCategorySelected,
                    currentDomainMenu.hideOfflineItems,
                    isGridViewEnabledForRestaurant,
                    isValviVanDisabled,
                    isRemoteRenreNexFeatureEnabledNow,
                    currentBasket.toOrderFlow(),
                    currentDisplayMenuFeatureFlags,
                    loyaltyUiModelValue,
                    fulfillmentTimeValue
                )
                // Logged on every completed build with offers, so repeated emissions from any
                // source log the event again.
                if (menu.offers.offers.isNotEmpty()) {
                    eventLogger.logEvent(offerNotificationViewedEvent())
                }
                // setValue must run on the main thread, so this relies on viewModelScope
                // dispatching there.
                displayMenu.value = menu
            }
        }

        displayMenu.addSource(domainMenu) { menu ->
            crashLogger.logBreadcrumb(
                "Crumbs",
                "Restaurant: ${menu?.restaurantName}, id: ${menu?.restaurantId}, Menu id: ${menu?.menuGroupId}"
            )
            // This uses the grid view value known when the menu arrives. Once the source is
            // removed, it is added back when a build needs display items again.
            removeDisplayItemsSourceIfUnused(
                displayMenu,
                menu.storeFrontType,
                displayItems,
                isGridViewEnabledForRestaurantValue,
                menu.hideOfflineItems
            )
            domainMenuValue = menu
            // A new menu turns the placeholders off, whatever earlier placeholder event was
            // stored.
            displayPlaceHoldersValue = false
            update()
        }
        // Each plain source below follows the same pattern: store the latest value, then rebuild.
        displayMenu.addSource(basket) {
            basketValue = it
            update()
        }
        displayMenu.addSource(menuOverride) {
            menuOverrideValue = it
            update()
        }
        displayMenu.addSource(offerNotifications) {
            offerNotificationsValue = it
            update()
        }
        displayMenu.addSource(itemAndCategoryGarviMex) {
            itemAndCategoryGarviMexValue = it
            update()
        }
        displayMenu.addSource(dishCarousels) {
            dishCarouselsValue = it
            update()
        }
        displayMenu.addSource(displayPlaceHolders) {
            // Whatever getContentIfNotHandled yields replaces the stored value, and a rebuild runs
            // in every case.
            displayPlaceHoldersValue = it.getContentIfNotHandled()
            update()
        }
        displayItemsObserver = Observer {
            displayItemsValue = it
            update()
        }
        displayMenu.addSource(displayItems, displayItemsObserver)
        // Only a non-null selection is stored and triggers a rebuild, so the last real selection
        // is kept across later events.
        displayMenu.addSource(categorySelected) {
            val selection = it.getContentIfNotHandled()
            if (selection != null) {
                categorySelectedValue = selection
                update()
            }
        }
        // Any non-null error list, even an empty one, hides the placeholders and rebuilds. The
        // errors themselves are not passed to the menu.
        displayMenu.addSource(error) {
            if (it != null) {
                displayPlaceHoldersValue = false
                update()
            }
        }

        // Guards against attaching the CTA feature source more than once for this mediator.
        var isEarnMoneyOffCtaSourceAdded = false
        displayMenu.addSource(weldeTorStatus) { result ->
            weldeTorSubscriptionInfoValue = result.info
            weldeTorStatusValue = result.status
            // A null status makes isNullOrEmpty true for both fields, so both flags are false and
            // the CTA branch is taken.
            val hasRewards = !result.status?.rewards.isNullOrEmpty()
            val hasTelleNiaInProgress = !result.status?.telleNiaInProgress.isNullOrEmpty()
            // In this case the first such result does not rebuild the menu directly; the CTA
            // feature source triggers the build. Later such results rebuild directly.
            if (!hasRewards && !hasTelleNiaInProgress) {
                // Without any stamp card progress, the earn money off CTA feature decides the offers; observe it once.
                if (!isEarnMoneyOffCtaSourceAdded) {
                    isEarnMoneyOffCtaSourceAdded = true
                    // Once added, this source stays attached for the life of the mediator, even if
                    // later statuses carry rewards. Each of its emissions rebuilds the menu.
                    displayMenu.addSource(telleNiaEarnMoneyOffCtaFeature) {
                        isTelleNiaEarnMoneyOffCtaEnabledValue = it
                        update()
                    }
                } else {
                    update()
                }
            } else {
                update()
            }
        }
        // A grid view change rebuilds the menu, but it does not remove the displayItems source;
        // only a menu emission does that.
        displayMenu.addSource(isGridViewEnabledForRestaurantData) {
            isGridViewEnabledForRestaurantValue = it
            update()
        }
        displayMenu.addSource(isCarValviVanDisabled) {
            isCarValviVanDisabledValue = it
            update()
        }
        displayMenu.addSource(isRemoteRenreNexFeatureEnabled) {
            isRemoteRenreNexFeatureEnabledValue = it
            update()
        }
        displayMenu.addSource(displayMenuFeatureFlags) {
            displayMenuFeatureFlagsValue = it
            update()
        }
        displayMenu.addSource(loyaltyUiModel) {
            loyaltyUiModelValue = it
            update()
        }
        displayMenu.addSource(fulfillmentTime) {
            fulfillmentTimeValue = it
            update()
        }

        return displayMenu
    }

    /**
     * Computes per-category item counts from the basket and the menu categories, then passes
     * everything to displayMenuMapper. Note that menuOverride precedes basket in that call. The
     * hideOfflineItems value arrives here as filterOfflineCategories.
     */
    private suspend fun mapDisplayMenu(
        domainMenu: DomainMenu,
        basket: Basket?,
        menuOverride: MenuOverride?,
        localOfferNotifications: OfferNotifications?,
        itemAndCategoryGarviMexData: ItemAndCategoryGarviMex?,
        displayOffers: DisplayOffers,
        displayPlaceHolders: Boolean?,
        displayItems: DisplayItems?,
        showcaseCarousels: List<DisplayCarousel>,
        categorySelected: CategorySelection,
        filterOfflineCategories: Boolean,
        isGridViewEnabledForRestaurant: Boolean,
        isValviVanDisabled: Boolean,
        isRemoteRenreNexFeatureEnabled: Boolean,
        domainOrderFlow: OrderFlow,
        displayMenuFeatureFlags: DisplayMenu.DisplayMenuFeatureFlags,
        loyaltyUiModel: LoyaltyCard?,
        fulfillmentTime: String?
    ): DisplayMenu {
        return displayMenuMapper.map(
            domainMenu,
            menuOverride,
            basket,
            displayCategoryQuantitiesMapper.getCategoryItemCounts(basket, domainMenu.categories),
            localOfferNotifications,
            itemAndCategoryGarviMexData,
            displayOffers,
            displayPlaceHolders,
            displayItems,
            showcaseCarousels,
            categorySelected,
            filterOfflineCategories,
            isGridViewEnabledForRestaurant,
            isValviVanDisabled,
            isRemoteRenreNexFeatureEnabled,
            domainOrderFlow,
            displayMenuFeatureFlags,
            loyaltyUiModel,
            fulfillmentTime
        )
    }

    // Display items are only needed while offline items are hidden, unless it is a restaurant without grid view.
    private fun removeDisplayItemsSourceIfUnused(
        mediatorLiveData: MediatorLiveData<DisplayMenu>,
        storeFrontType: BusinessType,
        displayItems: LiveData<DisplayItems>,
        isGridViewEnabledForRestaurant: Boolean,
        hideOfflineItems: Boolean
    ) {
        // Example: grocery with hideOfflineItems false removes the source. A restaurant without
        // grid view keeps it whatever hideOfflineItems is.
        if ((storeFrontType.isGrocery() || isGridViewEnabledForRestaurant) && !hideOfflineItems) {
            mediatorLiveData.removeSource(displayItems)
        }
    }

    /**
     * Answers whether the build may go ahead with the items it has. The when has no else branch,
     * so a new BusinessType value needs a branch here and in resolveDisplayItems.
     */
    private fun hasRequiredDisplayItems(
        storeFrontType: BusinessType,
        localDisplayItems: DisplayItems?,
        isGridViewEnabledForRestaurant: Boolean,
        hideOfflineItems: Boolean
    ): Boolean {
        return when (storeFrontType) {
            BusinessType.RESTAURANT -> hasRestaurantDisplayItems(
                localDisplayItems,
                isGridViewEnabledForRestaurant,
                hideOfflineItems
            )
            BusinessType.GROCERY -> hasDisplayItemsForOfflineFilter(localDisplayItems, hideOfflineItems)
        }
    }

    private fun hasDisplayItemsForOfflineFilter(displayItems: DisplayItems?, hideOfflineItems: Boolean): Boolean {
        // True when offline items are shown, since no items are needed then, or when items have
        // arrived.
        return !hideOfflineItems || displayItems != null
    }

    private fun hasRestaurantDisplayItems(
        displayItems: DisplayItems?,
        isGridViewEnabledForRestaurant: Boolean,
        hideOfflineItems: Boolean
    ): Boolean {
        // Grid-view restaurants follow the same offline-item rule as grocery.
        if (isGridViewEnabledForRestaurant) {
            return hasDisplayItemsForOfflineFilter(displayItems, hideOfflineItems)
        }
        // Without grid view, a restaurant always needs display items, whatever hideOfflineItems
        // is.
        return displayItems != null
    }

    /**
     * Passes items on only while offline items are hidden; otherwise the mapper gets null even if
     * items exist.
     */
    private fun displayItemsForOfflineFilter(displayItems: DisplayItems?, hideOfflineItems: Boolean): DisplayItems? {
        if (hideOfflineItems) {
            return displayItems
        }
        return null
    }

    /**
     * Mirrors hasRestaurantDisplayItems. Without grid view the items pass through unchanged, and
     * the check has already ensured they are not null.
     */
    private fun restaurantDisplayItems(
        displayItems: DisplayItems?,
        isGridViewEnabledForRestaurant: Boolean,
        hideOfflineItems: Boolean
    ): DisplayItems? {
        return if (isGridViewEnabledForRestaurant) {
            displayItemsForOfflineFilter(displayItems, hideOfflineItems)
        } else {
            displayItems
        }
    }

    /**
     * Follows the same branches as hasRequiredDisplayItems, so when that check passed, the result
     * is non-null exactly in the cases where items are needed.
     */
    private fun resolveDisplayItems(
        displayItems: DisplayItems?,
        storeFrontType: BusinessType,
        isGridViewEnabledForRestaurant: Boolean,
        hideOfflineItems: Boolean
    ): DisplayItems? {
        return when (storeFrontType) {
            BusinessType.RESTAURANT -> restaurantDisplayItems(
                displayItems,
                isGridViewEnabledForRestaurant,
                hideOfflineItems
            )
            BusinessType.GROCERY -> displayItemsForOfflineFilter(displayItems, hideOfflineItems)
        }
    }
}
