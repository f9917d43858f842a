package mediator.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import app.basket4.Basket
import com.renvalio.menu.model.mapper.DisplayItemsMapper
import app.basket.display.MenuItem2.CatalogItem
import app.basket.display.DisplayItems
import app.basket.display.SearchState
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.ItemAndCategoryGarviMex
import app.domain.OmnibusPricing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.loyalty.state.LoyaltyCard
import app.menu.MenuOverride

/**
 * A Mediator Object that listens to updates in various LiveData sources
 * and processes the data to produce [SearchState] updates.
 *
 */
internal class SearchItemsMediator(private val displayItemsMapper: DisplayItemsMapper) : SearchResultsProvider {
    /**
     * This field belongs to the instance, so calling provideSearchResults again cancels a search
     * still running for an earlier call.
     */
    private var searchJob: Job? = null
    /**
     * Filters display items to contain only the items which contain [searchQuery] in their names, description or variations' names etc.
     *
     * @param displayItems The `DisplayItems` object containing all menu items.
     * @param searchQuery Trimmed search query
     * @return Search results containing only the items that match the search criteria
     */
    private fun filterDisplayItems(
        displayItems: DisplayItems,
        searchQuery: String,
        isMenuItemProductComposeVersionFeatureEnabled: Boolean,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean
    ): SearchState {
        // Matching IDs are collected first. The second pass then keeps every display item with one
        // of those IDs, not only CatalogItems, in its original order.
        val matchingCatalogItemIds = displayItems.items
            .filterIsInstance<CatalogItem>()
            .filter {
                // Catalog items with an empty category are never returned, even when their name
                // matches.
                it.category.isNotEmpty()
            }
            .filter { it.matchesSearch(searchQuery) }
            .map { it.id }

        val filteredItems = displayItems.items.filter { it.id in matchingCatalogItemIds }
        val newDisplayItems = DisplayItems(
            energyUnits = displayItems.energyUnits,
            items = filteredItems
        )

        // The feature flags are passed through unchanged. Filtering does not depend on them.
        return SearchState.SearchResults(
            newDisplayItems,
            isMenuItemProductComposeVersionFeatureEnabled,
            isImagesDynamicAspectRatioFeatureEnabled
        )
    }

    /**
     * Checks if the catalog item matches the given search query.
     *
     * @param searchQuery Trimmed search query
     * @return `true` if the item matches the query, `false` otherwise.
     */
    private fun CatalogItem.matchesSearch(searchQuery: String): Boolean {
        // Matching is case-insensitive, so "piz" matches "Pizza". A null description counts as no
        // match. The deal variations of every variation are checked as well.
        return this.name.contains(searchQuery, ignoreCase = true) ||
                this.description?.contains(searchQuery, ignoreCase = true) ?: false ||
                this.category.contains(searchQuery, ignoreCase = true) ||
                this.variations.count { it.name.contains(searchQuery, ignoreCase = true) } > 0 ||
                this.variations.flatMap { it.dealVariations }.count { it.name.contains(searchQuery, ignoreCase = true) } > 0
    }

    /**
     * Creates a MediatorLiveData that updates upon changes to provided LiveData sources.
     * It filters the items according to the search query after mapping the latest data in an async job.
     *
     * @param domainMenu LiveData containing the domain menu information.
     * @param domainItems LiveData containing the domain items information.
     * @param menuOverride LiveData containing the menu override settings.
     * @param basket LiveData containing the basket information.
     * @param searchQuery Flow containing the search query currently entered by the user.
     * @param itemAndCategoryGarviMex LiveData containing offer context information for items and categories.
     * @param viewModelScope CoroutineScope used to launch coroutines.
     * @param isGridViewEnabledForRestaurantData LiveData indicating whether the grid view is enabled.
     * @param isMenuItemProductComposeVersionFeatureEnabled LiveData indicating whether the product compose version feature is enabled.
     * @param isProductEnergyLabelEnabled LiveData indicating whether the product energy label is enabled.
     * @param isImagesDynamicAspectRatioFeatureEnabled LiveData indicating whether the images dynamic aspect ratio feature is enabled.
     * @param loyaltyUiModel LiveData containing the loyalty UI model.
     * @param omnibusPricing LiveData containing the omnibus pricing.
     * @return A MediatorLiveData that contains the search results to be displayed.
     */
    override fun provideSearchResults(
        domainMenu: LiveData<DomainMenu>,
        domainItems: LiveData<DomainItems>,
        menuOverride: LiveData<MenuOverride>,
        basket: LiveData<Basket>,
        searchQuery: Flow<String>,
        itemAndCategoryGarviMex: LiveData<ItemAndCategoryGarviMex>,
        viewModelScope: CoroutineScope,
        isGridViewEnabledForRestaurantData: LiveData<Boolean>,
        isMenuItemProductComposeVersionFeatureEnabled: LiveData<Boolean>,
        isProductEnergyLabelEnabled: LiveData<Boolean>,
        isImagesDynamicAspectRatioFeatureEnabled: LiveData<Boolean>,
        loyaltyUiModel: LiveData<LoyaltyCard>,
        omnibusPricing: LiveData<OmnibusPricing>,
    ): LiveData<SearchState> {
        val searchState = MediatorLiveData<SearchState>()

        var latestDomainMenu: DomainMenu? = null
        var latestDomainItems: DomainItems? = null
        var latestMenuOverride: MenuOverride? = null
        var latestBasket: Basket? = null
        var latestSearchQuery: String? = null
        var latestGarviMex: ItemAndCategoryGarviMex? = null
        // Flags read as false until their source first emits, and searches started before that use
        // false.
        var gridViewEnabled = false
        var composeVersionEnabled = false
        var energyLabelEnabled = false
        var imagesDynamicAspectRatioEnabled = false
        var latestLoyaltyUiModel: LoyaltyCard? = null
        var latestOmnibusPricing: OmnibusPricing? = null

        // Restarts the search with the latest values, cancelling a search that is still running
        fun update() {
            // Every source emission restarts the search, so a search built from older values does
            // not keep running alongside the newer one.
            searchJob?.cancel()
            searchJob = viewModelScope.launch {
                // Snapshots the latest values once, so one mapping pass works from a single
                // consistent set even if a source callback overwrites a variable while the job
                // runs.
                val currentDomainMenu = latestDomainMenu
                val currentDomainItems = latestDomainItems
                val currentMenuOverride = latestMenuOverride
                val currentBasket = latestBasket
                val query = latestSearchQuery?.trim()
                val currentGarviMex = latestGarviMex
                val currentGridViewEnabled = gridViewEnabled
                val currentEnergyLabelEnabled = energyLabelEnabled
                val currentLoyaltyUiModel = latestLoyaltyUiModel
                val currentOmnibusPricing = latestOmnibusPricing
                // A null query means the query flow has not emitted yet, so nothing is posted and
                // the state stays unset until it does.
                if (query != null) {
                    // postValue may be called off the main thread. If several values are posted
                    // before the main thread handles them, only the last is delivered.
                    searchState.postValue(
                        when {
                            // Checked before data availability, so a short query never shows
                            // progress. For example, " a " trims to "a" (length 1) and gives
                            // NoSearchQuery.
                            query.length < 2 -> SearchState.NoSearchQuery
                            // Only menu and items are required. The other inputs may still be null
                            // and are passed to the mapper as they are.
                            currentDomainMenu == null || currentDomainItems == null -> SearchState.SearchProgress
                            else -> filterDisplayItems(
                                displayItemsMapper.mapAndFilter(
                                    currentDomainItems,
                                    currentMenuOverride,
                                    currentBasket,
                                    energyUnits = currentDomainMenu.energyUnits,
                                    itemAndCategoryGarviMex = currentGarviMex,
                                    domainMenu = currentDomainMenu,
                                    isMenuSearch = true,
                                    isGridViewEnabledForRestaurant = currentGridViewEnabled,
                                    isProductEnergyLabelEnabled = currentEnergyLabelEnabled,
                                    loyaltyUiModel = currentLoyaltyUiModel,
                                    omnibusPricing = currentOmnibusPricing
                                ),
                                query,
                                composeVersionEnabled,
                                imagesDynamicAspectRatioEnabled
                            )
                        }
                    )
                }
            }
        }

        return searchState.apply {
            addSource(domainMenu) {
                latestDomainMenu = it
                update()
            }
            addSource(domainItems) {
                latestDomainItems = it
                update()
            }
            addSource(menuOverride) {
                latestMenuOverride = it
                update()
            }
            addSource(basket) {
                latestBasket = it
                update()
            }
            // asLiveData collects the flow only while the mediator has active observers.
            addSource(searchQuery.asLiveData()) {
                latestSearchQuery = it
                update()
            }
            addSource(itemAndCategoryGarviMex) {
                latestGarviMex = it
                update()
            }
            addSource(isGridViewEnabledForRestaurantData) {
                gridViewEnabled = it
                update()
            }
            addSource(isMenuItemProductComposeVersionFeatureEnabled) {
                composeVersionEnabled = it
                update()
            }
            addSource(isProductEnergyLabelEnabled) {
                energyLabelEnabled = it
                update()
            }
            addSource(loyaltyUiModel) {
                latestLoyaltyUiModel = it
                update()
            }
            addSource(isImagesDynamicAspectRatioFeatureEnabled) {
                imagesDynamicAspectRatioEnabled = it
                update()
            }
            addSource(omnibusPricing) {
                latestOmnibusPricing = it
                update()
            }
        }
    }
}
