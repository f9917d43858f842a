/*
 * Builds sample data for previews of the restaurant list screen: a partners carousel, an empty
 * filters state, promo banner containers and a full ImmutableSerpResult. createRestaurantListState
 * is the main entry point. Its defaults call createFavouriteRestaurantsCarousel,
 * createVerticalsList, DisplayRestaurantFactory and createBannerLayouts, and createBannerLayouts
 * in turn calls createBanners. All values except the parameters are fixed literals.
 */
package restaurantlist.ui

import app.display.Banner2
import app.display.BrandPalette
import app.display.ClearFiltersShortcut
import app.display.DisplayPromoBannerContainer
import app.display.DisplayVertical
import app.display.FilterShortcut
import app.display.SortShortcut
import app.display.TextContent
import app.display.VerticalAnalyticsId
import app.display.VerticalName
import app.linkify.UiText
import app.placement.ActionText
import app.placement.BannerAction
import app.placement.CarouselId
import app.placement.FilterAction
import com.privomex.serp.api.api.model.restaurantsearch.BannerType
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import com.renvalio.serp.cuisinesfilters.ui.composable.CuisineFiltersPreviewData
import com.renvalio.serp.restaurantslist.ui.composable.list.DisplayRestaurantFactory
import app.display2.DisplayRestaurant2
import com.renvalio.serp.screen.model.models.displaydata.FilterCarousel
import com.renvalio.serp.screen.model.models.displaydata.RefineFilterShortcutsCarousel
import com.renvalio.serp.screen.model.models.displaydata.SectionHeader
import com.renvalio.serp.screen.model.models.displaydata.VerticalsCarousel
import com.renvalio.serp.screen.ui.event.SortingType
import fp.none
import fp.some
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import com.renvalio.app.R.string as StringIds

/**
 * Only the id varies. The "reorder" entry in focusedProperties is what getRestaurantCardType maps
 * to the REORDER card variant.
 */
fun createFavouriteRestaurantsCarousel(id: String = "123"): CarouselModel = CarouselModel.PartnersCarousel(
    carouselId = id,
    title = "Favourite restaurants",
    subtitle = "Most loved restaurants",
    restaurantIds = persistentListOf(118824L, 192484L, 119807L),
    focusedProperties = persistentListOf("reorder", "deals"),
    trackingId = "123abc"
)

/**
 * Sample cuisine types come first, followed by four empty lists for the remaining arguments.
 */
fun createEmptyRestaurantListState() = FiltersResult(CuisineFiltersPreviewData.createCuisineTypes(), listOf(), listOf(), listOf(), listOf())

fun createBanners(
    isEmpty: Boolean
): ImmutableList<Banner2> {
    // When isEmpty is true the result is an empty list; otherwise there are always exactly two
    // banners.
    if (isEmpty) {
        return persistentListOf()
    }

    // Both banners share id "1", this type and the same title and discount text. They differ in
    // Banner2 subtype, and only the Sdui one carries a "Find out" action with a Modal filter
    // action.
    val type = BannerType.SLIM_INFO
    return persistentListOf(
        Banner2.BrazeBanner("1", "Cheeky tuesday", "20% off", null, BrandPalette.Turmeric, type, "", null),
        Banner2.SduiBanner("1", "braze", type, "Cheeky tuesday", "20% off", BrandPalette.Turmeric, "", BannerAction(ActionText("Find out").some(), FilterAction.Modal, none()))
    )
}

/**
 * isEmpty takes precedence, so (true, true) still gives an empty list. Otherwise multiple gives
 * containers "1" and "2", and without it there is a single container "1". Every container holds
 * the same two banners from createBanners(false).
 */
fun createBannerLayouts(isEmpty: Boolean = false, multiple: Boolean = false): ImmutableList<DisplayPromoBannerContainer> {
    if (isEmpty) {
        return persistentListOf()
    }
    return if (multiple) {
        persistentListOf(
            DisplayPromoBannerContainer(
                CarouselId("1"),
                LayoutType.CAROUSEL,
                LayoutType.BANNER.some(),
                createBanners(false)
            ),
            DisplayPromoBannerContainer(
                CarouselId("2"),
                LayoutType.CAROUSEL,
                LayoutType.BANNER.some(),
                createBanners(false)
            )
        )
    } else {
        persistentListOf(
            DisplayPromoBannerContainer(
                CarouselId("1"),
                LayoutType.CAROUSEL,
                LayoutType.BANNER.some(),
                createBanners(false)
            )
        )
    }
}

/**
 * The default promoBannersData is createBannerLayouts(true, false), so there are no banners unless
 * the caller passes some. Items holds four fixed rows followed by the partners, so N partners give
 * N + 4 items. The header text stays "Order from 2 places" whatever N is, and the verticals are
 * reused as tabs.
 */
fun createRestaurantListState(
    carouselData: List<CarouselModel> = listOf(createFavouriteRestaurantsCarousel()),
    verticals: ImmutableList<DisplayVertical> = createVerticalsList(),
    partners: List<DisplayRestaurant2> = DisplayRestaurantFactory.sampleRestaurants(),
    promoBannersData: ImmutableList<DisplayPromoBannerContainer> =  createBannerLayouts(true, false)
): ImmutableSerpResult = ImmutableSerpResult(
    items = listOf(
        VerticalsCarousel(verticals = verticals),
        FilterCarousel(
            cuisineTypes = CuisineFiltersPreviewData.createCuisineTypes(),
            cuisinesFiltersThatWereSelected = listOf(),
            refineFilters = listOf()
        ),
        RefineFilterShortcutsCarousel(
            filterOptions = CuisineFiltersPreviewData.createFilterOptions()
                    .map { FilterShortcut(it.filterId, it.displayName, it.selection) } +
                    SortShortcut(SortingType.BEST_MATCH) + ClearFiltersShortcut
        ),
        SectionHeader(message = "Order from 2 places", showOmnibusIcon = true)
    ) + partners,
    partners = partners,
    quickCartFail = listOf(),
    tabs = verticals,
    currentSort = SortingType.BEST_MATCH,
    banners = promoBannersData,
    carousels = carouselData,
    useVisualEnhancements = false,
    realTimePricing = false,
    userPromptOutCheckIn = "",
    userPromptInCheckIn = "",
    expandSearchEnabled = false,
    subscriptionsEnabled = false,
    expandSearch = false,
    dishSearchBelowTabs = true,
    dishSearchTextContent = TextContent.FixedContent(UiText.fromResource(StringIds.searchview_hint_dish_search))
)

