/*
 * Defines the contract for turning menu, item, override, basket, loyalty and pricing LiveData,
 * plus a Flow of query strings, into one LiveData of SearchState. The caller also passes its
 * view-model scope as a CoroutineScope. The empty companion object gives a receiver for extension
 * functions declared on SearchResultsProvider.Companion.
 */
package mediator.search

import androidx.lifecycle.LiveData
import app.basket4.Basket
import app.basket.display.SearchState
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.ItemAndCategoryGarviMex
import app.domain.OmnibusPricing
import app.loyalty.state.LoyaltyCard
import app.menu.MenuOverride
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface SearchResultsProvider {
    /**
     * Feature switches arrive as LiveData<Boolean> rather than plain values, so they can change
     * while the returned LiveData is observed.
     */
    fun provideSearchResults(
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
    ): LiveData<SearchState>

    companion object
}
