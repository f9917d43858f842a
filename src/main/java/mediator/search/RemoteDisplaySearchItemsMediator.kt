package mediator.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.basket.display.DisplayItems
import app.basket.display.MenuItem2
import app.basket.display.SearchState
import app.basket4.Basket
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.DomainMenuItem
import app.domain.ItemAndCategoryGarviMex
import app.domain.OmnibusPricing
import app.loyalty.state.LoyaltyCard
import app.menu.MenuOverride
import com.renvalio.menu.model.mapper.DisplayItemsMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import menu.repository.MenuSearchRepository
import result.Result as Result2
import result.map

/**
 * Serves menu search results by sending each query to the repository and then reordering the
 * locally mapped display items so they match the order the server returned.
 */
internal class RemoteDisplaySearchItemsMediator(
    private val displayItemsMapper: DisplayItemsMapper,
    private val repository: MenuSearchRepository
) : SearchResultsProvider {

    /**
     * The job is held on the instance, not per call, so a later provideSearchResults call or any
     * source update cancels the search collection that was running before it.
     */
    private var updateJob: Job? = null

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
        // Each source writes its latest value into these locals, and updateResults reads them as a
        // snapshot. The boolean flags count as false until their source emits.
        var domainMenuValue: DomainMenu? = null
        var domainItemsValue: DomainItems? = null
        var menuOverrideValue: MenuOverride? = null
        var basketValue: Basket? = null
        var offersValue: ItemAndCategoryGarviMex? = null
        var isGridViewEnabledValue = false
        var isProductComposeEnabledValue = false
        var isProductEnergyLabelEnabledValue = false
        var isImagesDynamicAspectRatioEnabledValue = false
        var loyaltyValue: LoyaltyCard? = null
        var omnibusValue: OmnibusPricing? = null
        // The last query that succeeded, with its raw server items, so that a source update can
        // re-filter the same query without fetching it again.
        var currentQuery: String? = null
        var currentItems: List<DomainMenuItem> = emptyList()

        val result = MediatorLiveData<SearchState>()

        fun updateResults() {
            // Cancelling first keeps only one searchQuery collector alive, and that collector
            // holds the displayItems built from the newest source values.
            updateJob?.cancel()
            updateJob = viewModelScope.launch {
                val menu = domainMenuValue
                val items = domainItemsValue

                // Until both the menu and the items have arrived, nothing can be mapped, so the
                // screen stays in its idle state.
                if (menu == null || items == null) {
                    result.value = SearchState.NoSearchQuery
                    return@launch
                }

                // The mapping runs once per update, outside the query collector, so every query
                // typed afterwards filters the same mapped snapshot.
                val displayItems = displayItemsMapper.mapAndFilter(
                    domainItems = items,
                    menuOverride = menuOverrideValue,
                    basket = basketValue,
                    itemAndCategoryGarviMex = offersValue,
                    domainMenu = menu,
                    isMenuSearch = true,
                    isGridViewEnabledForRestaurant = isGridViewEnabledValue,
                    isProductEnergyLabelEnabled = isProductEnergyLabelEnabledValue,
                    loyaltyUiModel = loyaltyValue,
                    omnibusPricing = omnibusValue
                )

                // Debounce only lets a query through after 300 ms with no newer text.
                // collectLatest cancels a repository call that is still running when the next
                // query comes.
                searchQuery.debounce(300).collectLatest { newQuery ->
                    val trimmedQuery = newQuery.trim()

                    if(trimmedQuery.isEmpty()) {
                        // Storing the empty string means the next non-empty query counts as new,
                        // so it shows progress and is fetched.
                        currentQuery = trimmedQuery
                        result.value = SearchState.NoSearchQuery
                        return@collectLatest
                    }

                    // A repeated query skips the loading state because its items are served from
                    // the cache below.
                    if (trimmedQuery != currentQuery) {
                        result.value = SearchState.SearchProgress
                    }

                    val queryResult = if (trimmedQuery == currentQuery) {
                        Result2.Success(currentItems)
                    } else {
                        // An absent menu language becomes an empty string key.
                        repository.getMenuItemsByQuery(
                            menu.restaurantId,
                            getDomainMenuKey(menu).orEmpty(),
                            trimmedQuery
                        )
                    }

                    // map runs only on Success. It caches the raw server products before
                    // filtering, so a later re-filter starts from the unfiltered list.
                    val searchResult: Result2<Throwable, List<MenuItem2>> =
                        queryResult.map { products ->
                            currentItems = products
                            val filteredItems = filterDisplayItems(
                                displayItems,
                                products
                            )
                            filteredItems
                        }
                    // On Error, currentQuery is left as it was, so the same text is fetched again
                    // next time instead of hitting the cache.
                    when (searchResult) {
                        is Result2.Error<*> -> {
                            // Handle search error
                            result.value = SearchState.SearchError
                        }
                        is Result2.Success<List<MenuItem2>> -> {
                            currentQuery = trimmedQuery
                            result.value = SearchState.SearchResults(
                                displayItems.copy(
                                    items = searchResult.value
                                ),
                                isMenuItemProductComposeVersionFeatureEnabled =
                                    isProductComposeEnabledValue,
                                isImagesDynamicAspectRatioFeatureEnabled =
                                    isImagesDynamicAspectRatioEnabledValue
                            )
                        }
                    }
                }
            }
        }

        // MediatorLiveData calls these lambdas only while result has an active observer. Any
        // change to any input restarts the whole search pipeline.
        result.addSource(domainMenu) { value ->
            domainMenuValue = value
            updateResults()
        }

        result.addSource(domainItems) { value ->
            domainItemsValue = value
            updateResults()
        }

        result.addSource(menuOverride) { value ->
            menuOverrideValue = value
            updateResults()
        }

        result.addSource(basket) { value ->
            basketValue = value
            updateResults()
        }

        result.addSource(itemAndCategoryGarviMex) { value ->
            offersValue = value
            updateResults()
        }

        result.addSource(isGridViewEnabledForRestaurantData) { value ->
            isGridViewEnabledValue = value!!
            updateResults()
        }

        result.addSource(isMenuItemProductComposeVersionFeatureEnabled) { value ->
            isProductComposeEnabledValue = value!!
            updateResults()
        }

        result.addSource(isProductEnergyLabelEnabled) { value ->
            isProductEnergyLabelEnabledValue = value!!
            updateResults()
        }

        result.addSource(isImagesDynamicAspectRatioFeatureEnabled) { value ->
            isImagesDynamicAspectRatioEnabledValue = value!!
            updateResults()
        }

        result.addSource(loyaltyUiModel) { value ->
            loyaltyValue = value
            updateResults()
        }

        result.addSource(omnibusPricing) { value ->
            omnibusValue = value
            updateResults()
        }

        return result
    }

    /**
     * Returns the menu language, or null when menuLanguageInfo is absent.
     */
    private fun getDomainMenuKey(domainMenu: DomainMenu) =
        domainMenu.menuLanguageInfo?.language

    private fun filterDisplayItems(
        displayItems: DisplayItems,
        searchItems: List<DomainMenuItem>
    ): List<MenuItem2> {
        // toSet keeps first-seen order, so a position in this set is the item's rank in the server
        // results, and duplicate ids collapse.
        val searchResultsOrderIndexMap = searchItems.map { it.id }.toSet()
        // Several display items can share one id; the flatMap below puts all of them back.
        val itemsById = displayItems.items.groupBy { it.id }

        // Only catalog items with a category are ranked; every other item is dropped. Example:
        // server ids [B, A]; item X has variation A (index 1) and item Y has variation B (index
        // 0). The result is Y then X.
        val filteredAndSortedItems = displayItems.items
            .filterIsInstance<MenuItem2.CatalogItem>()
            .mapNotNull { catalogItem ->
                if (catalogItem.category.isEmpty()) {
                    return@mapNotNull null
                }
                val index = findFirstMatchIndex(catalogItem, searchResultsOrderIndexMap)
                if (index != -1) catalogItem to index else null
            }
            .sortedWith(Comparator { (_, index1), (_, index2) -> index1.compareTo(index2) })
            .map { (item) -> item }
            .flatMap { item -> itemsById[item.id].orEmpty() }

        return filteredAndSortedItems
    }

    private fun findFirstMatchIndex(
        catalogItem: MenuItem2.CatalogItem,
        searchResultsOrderIndexMap: Set<String>
    ): Int {
        // A catalog item matches on its own variation ids and also on the ids of each variation's
        // deal variations.
        val allIds = catalogItem.variations.map { it.id } +
            catalogItem.variations.map { it.dealVariations }.flatten().map { it.id }
        // Returns the rank of the earliest server result found among those ids, or -1 when none of
        // them matches.
        return searchResultsOrderIndexMap
            .indexOfFirst { it in allIds }
    }
}
