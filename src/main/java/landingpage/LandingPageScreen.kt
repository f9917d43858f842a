package landingpage

import androidx.compose.runtime.Composable
import app.config2.CountryCode
import app.restaurantsearch.state.RestaurantSearchStateMachine
import com.renvalio.imageprovider.CuisineIconRequest
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.FilterImageRequest
import com.renvalio.imageprovider.ImageWithTransformationRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.RestaurantImageRequest
import functional.types.Option2 as Option
import inputprocessor.ItemLevelCarouselInputProcessor
import inputprocessor.RestaurantListScreenInputProcessor
import restaurantlist.ui.SearchResultsScreen
import restaurantlist.ui.SearchScreenPartnersUiModel

/**
 * A vertical's landing page: the search results of the selected (landing) vertical under its hero
 * banner, without the address bar and the verticals carousel. Its actions go to the same input
 * processor as the restaurant list's.
 */
@Composable
@Suppress("LongParameterList", "UNUSED_PARAMETER")
fun LandingPageScreen(
    uiModel: SearchScreenPartnersUiModel,
    otherFiltersOpenedFromLandingPage: Boolean,
    stateMachine: Option<RestaurantSearchStateMachine>,
    landingPageInputProcessor: RestaurantListScreenInputProcessor?,
    itemLevelCarouselInputProcessor: ItemLevelCarouselInputProcessor?,
    countryCode: CountryCode,
    getTopCuisineFilterImageUri: suspend (CuisineIconRequest) -> String,
    getRestaurantCuisineImageUri: suspend (RestaurantImageRequest) -> String,
    getVerticalIconUri: suspend (FilterImageRequest) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String,
    getImageUri: suspend (ImageWithTransformationRequest) -> String,
    shouldDishSearchNoResultsViewBePresented: (Boolean) -> Boolean,
    shouldNoAllergenSearchSupportedViewBePresented: (Boolean, Int) -> Boolean,
    shouldDishSearchNetworkErrorViewBePresented: (Boolean) -> Boolean,
    logScrollToItemError: (Throwable) -> Unit,
) {
    SearchResultsScreen(
        uiModel = uiModel.copy(isHideAddressBarEnabled = true),
        stateMachine = stateMachine,
        inputProcessor = landingPageInputProcessor,
        itemLevelCarouselInputProcessor = itemLevelCarouselInputProcessor,
        isLandingScreen = true,
        isExploreAllEnabled = false,
        intent = null,
        shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
        shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
        shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
        getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
        getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
        getVerticalIconUri = getVerticalIconUri,
        getProductImageUri = getProductImageUri,
        getLandingHeroImageUri = getLandingHeroImageUri,
        getImageUri = getImageUri,
        onSpotlightBannerEvent = {},
    )
}
