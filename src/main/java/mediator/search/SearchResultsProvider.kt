package mediator.search

import androidx.lifecycle.p0_2
import app.basket4.Basket
import app.basket.display.SearchState
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.ItemAndCategoryGarviMex
import app.domain.OmnibusPricing
import app.loyalty.state.LoyaltyCard
import app.menu.MenuOverride
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.g_2

/**
 * This produces one SearchState stream from the menu, items, basket, query, offers, flags, loyalty
 * and pricing inputs.
 */
interface SearchResultsProvider {
    fun provideSearchResults(
        domainMenu: p0_2<DomainMenu>,
        domainItems: p0_2<DomainItems>,
        menuOverride: p0_2<MenuOverride>,
        basket: p0_2<Basket>,
        searchQuery: g_2<String>,
        itemAndCategoryGarviMex: p0_2<ItemAndCategoryGarviMex>,
        viewModelScope: CoroutineScope,
        isGridViewEnabledForRestaurantData: p0_2<Boolean>,
        isMenuItemProductComposeVersionFeatureEnabled: p0_2<Boolean>,
        isProductEnergyLabelEnabled: p0_2<Boolean>,
        isImagesDynamicAspectRatioFeatureEnabled: p0_2<Boolean>,
        loyaltyUiModel: p0_2<LoyaltyCard>,
        omnibusPricing: p0_2<OmnibusPricing>,
    ): p0_2<SearchState>

    /**
     * The empty companion lets extension functions be declared on SearchResultsProvider itself.
     */
    companion object
}
