package landingpage

import androidx.compose.foundation.lazy.grid.LazyGridState
import inputprocessor.ItemLevelCarouselInputProcessor
import inputprocessor.RestaurantListScreenInputProcessor
import restaurantlist.ui.RestaurantListScreenState
import restaurantlist.ui.SearchScreenPartnersUiModel

/** Parameters of the landing page content. */
internal data class LandingPageContentParam(
    val restaurantListScreenState: RestaurantListScreenState,
    val uiModel: SearchScreenPartnersUiModel,
    val tabletMode: Boolean,
    val inputProcessor: RestaurantListScreenInputProcessor,
    val itemLevelCarouselInputProcessor: ItemLevelCarouselInputProcessor,
    val lazyGridState: LazyGridState,
    val isRestaurantListPullToRefreshEnabled: Boolean,
)
