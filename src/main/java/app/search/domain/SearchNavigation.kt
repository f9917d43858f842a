package app.search.domain

import app.impression.ErrorDetails
import app.placement.Latitude
import app.placement.Longitude
import app.search.BackNavigation
import app.search.ChatUi
import app.search.DishSuggestionsScreen
import app.search.ExploreAllScreen
import app.search.ExploreAllScreen2
import app.search.FeesInfoScreen
import app.search.FiltersScreen
import app.search.IxteNixScreen
import app.search.LandingRedirect
import app.search.OrderHistoryScreen
import app.search.OtherAssistantChatScreen
import app.search.PartnerMenuScreen2
import app.search.PartnerMenuScreenWithChosenProduct
import app.search.PartnerMenuScreenWithReorderInfo2
import app.search.PromoBannerDeeplink
import app.search.PromoBannerDeeplink2
import app.search.RefineFiltersScreen
import app.search.ReorderCarouselScreen
import app.search.Screen2
import app.search.SearchHomeScreen
import app.search.SearchScreen
import app.search.TextSearchSuggestionsScreen
import app.search.UnderstandingFeesHelpPage
import app.search.buildPartnerInfo
import app.search.buildPartnerMenuScreen
import fp.flatMap
import fp.fromNullable
import fp.map
import fp.none
import fp.some
import functional.types.Option2

/**
 * The screen of the search that a navigation event opens (what the SERP's navigation handler
 * reads from navigationTarget). Partner menus are built from the partners on show and the point
 * the search ran for; a partner no longer on show is reported through logError and opens nothing.
 * Targets with no screen of their own (back, close, dismissing suggestions, see-all and see-more
 * rows) give none.
 */
internal fun SearchState.ShowContent.toScreen(
    backNavigation: BackNavigation,
    logError: (ErrorDetails) -> Unit,
): Option2<Screen2> {
    val partners = filtersState.selectedPartners.values.flatten()
    val latitude = latLngFromLastApiCall.map { Latitude(it.latitude) }
    val longitude = latLngFromLastApiCall.map { Longitude(it.longitude) }
    return when (backNavigation) {
        is PartnerMenuScreen2 -> buildPartnerMenuScreen(
            partnerId = backNavigation.partnerId,
            productId = none(),
            partners = partners,
            latitude = latitude,
            longitude = longitude,
            auctionId = backNavigation.auctionId,
            auctionCampaignId = backNavigation.auctionId.flatMap { auctionLookUp[it].fromNullable() },
            fromMidRollPartnerBanner = false,
            logError = logError,
        ).asScreen()
        is PartnerMenuScreenWithChosenProduct -> buildPartnerMenuScreen(
            partnerId = backNavigation.partnerId,
            productId = some(backNavigation.productId),
            partners = partners,
            latitude = latitude,
            longitude = longitude,
            fromMidRollPartnerBanner = false,
            logError = logError,
        ).asScreen()
        is PartnerMenuScreenWithReorderInfo2 ->
            buildPartnerInfo(backNavigation.partnerId, partners, latitude, longitude, logError).asScreen()
        is PromoBannerDeeplink2 -> some(PromoBannerDeeplink(backNavigation.deeplink, backNavigation.bannerId))
        is ExploreAllScreen ->
            some(ExploreAllScreen2(backNavigation.title, backNavigation.partnerIds, backNavigation.carouselId))
        is TextSearchSuggestionsScreen -> some(DishSuggestionsScreen)
        is FiltersScreen -> some(RefineFiltersScreen)
        is FeesInfoScreen -> some(UnderstandingFeesHelpPage)
        is OrderHistoryScreen -> some(ReorderCarouselScreen)
        is OtherAssistantChatScreen -> some(IxteNixScreen)
        is SearchHomeScreen -> some(SearchScreen)
        is LandingRedirect -> some(ChatUi)
        // RefineScreen and SearchResultsInfoScreen are screens of both kinds.
        is Screen2 -> some(backNavigation)
        else -> none()
    }
}

private fun <T : Screen2> Option2<T>.asScreen(): Option2<Screen2> = map { it }
