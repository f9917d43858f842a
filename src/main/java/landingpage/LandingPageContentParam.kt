package landingpage

import lazygrid.v1_2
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
    val lazyGridState: v1_2,
    val isRestaurantListPullToRefreshEnabled: Boolean,
)
