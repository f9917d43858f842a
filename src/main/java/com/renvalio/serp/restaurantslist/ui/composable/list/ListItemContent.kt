/*
 * Renders one cell of the restaurant search results grid. A single class holds every data source,
 * feature flag and callback the cells need, and its invoke operator is called with a grid item
 * scope and an index. It reads items[index], switches on its RestaurantListViewType subtype, and
 * gives the matching composable only the fields and callbacks that kind of row uses. Many
 * callbacks are wrapped in remembered lambdas that add context, such as a LocationInfo, a carousel
 * id or fixed flags, so list cards and carousel cards report through the same shared callbacks
 * with different arguments. WebViews are created lazily per component id and kept in a map the
 * caller supplies, so later calls for the same id reuse the same instance.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.display.Banner2
import app.display.DisplayItemLevelCarouselData
import app.display.DisplayItemLevelCarouselItemDetails
import app.display.DisplayVertical
import app.display.ProductCardVariant
import app.display2.DisplayRestaurant2
import app.placement.Direction
import app.placement.Edge
import app.serp.spotlight.SpotlightBannerEvent
import carousel.CarouselItem
import com.renvalio.imageprovider.CuisineIconRequest
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.FilterImageRequest
import com.renvalio.imageprovider.ImageWithTransformationRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.RestaurantImageRequest
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarousel
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem
import com.renvalio.serp.brazepromotions.ui.composable.TallAndWideBanner
import com.renvalio.serp.cuisinescarousel.ui.composable.FilterCarousel
import com.renvalio.serp.restaurantslist.ui.composable.carousel.ReorderCarousel
import com.renvalio.serp.restaurantslist.ui.composable.carousel.RestaurantCarousel as RestaurantCarouselRow
import com.renvalio.serp.restaurantslist.ui.composable.itemlevelcarousel.ItemLevelCarousel
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCard
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCardLayout
import com.renvalio.serp.screen.model.models.displaydata.BrazeBannerItem
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurantRow
import com.renvalio.serp.screen.model.models.displaydata.DisplayText
import com.renvalio.serp.screen.model.models.displaydata.Divider
import com.renvalio.serp.screen.model.models.displaydata.FilterCarousel as FilterCarouselData
import com.renvalio.serp.screen.model.models.displaydata.ItemCarouselLayout
import com.renvalio.serp.screen.model.models.displaydata.LandingCampaignBanner
import com.renvalio.serp.screen.model.models.displaydata.RefineFilterShortcutsCarousel
import com.renvalio.serp.screen.model.models.displaydata.RestaurantCarousel
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType
import com.renvalio.serp.screen.model.models.displaydata.SectionHeader
import com.renvalio.serp.screen.model.models.displaydata.VerticalsCarousel
import com.renvalio.serp.screen.model.models.displaydata.WebViewComponent
import com.renvalio.serp.screen.ui.composable.RefineFilterAndSortShortcutsCarousel
import com.renvalio.serp.verticalslist.ui.composable.VerticalWithImageCarousel
import com.renvalio.serp.verticalslist.ui.composable.isSelectedVerticalBrandLanding
import com.renvalio.serp.verticalslist.ui.composable.isSelectedVerticalHidden
import com.renvalio.serp.verticalslist.ui.composable.selectedVerticalName
import filter.FilterId
import restaurantlist.ui.ArrowStyle
import restaurantlist.ui.ImmutableRestaurantCarousel
import restaurantlist.ui.LocationInfo
import restaurantlist.ui.SectionHeaderData
import restaurantlist.ui.SectionHeader as SectionHeaderFn
import restaurantlist.ui.UnderstandingFees
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import landing.LandingBanner
import app.theme3.AppTheme

/**
 * Built with everything the cells need and then invoked once per grid cell. It keeps no state of
 * its own beyond these references; the only mutable one, webViewMap, is supplied from outside and
 * gets new entries written to it here. Most callbacks are suspend functions that are either passed
 * through or wrapped. formatDistance, formatMoney, trackDiscoveryComponentSelect and
 * onBannerLogEvent are plain functions.
 */
class ListItemContent(
    private val items: List<RestaurantListViewType>,
    private val webViewComponents: List<WebViewComponent>,
    private val onVerticalSelected: suspend (String, Int) -> Unit,
    private val verticals: ImmutableList<DisplayVertical>,
    private val getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String,
    private val getVerticalIconUri: suspend (FilterImageRequest) -> String?,
    private val trackVerticalsImpression: suspend (String, Int) -> Unit,
    private val usePlaceholderImagePainter: Boolean,
    private val onApplicableFilterClicked: suspend (FilterId, Int) -> Unit,
    private val handleListInteraction: suspend (List<CarouselItem>, String) -> Unit,
    private val seeMoreItemSelected: suspend (Int) -> Unit,
    private val trackApplicableFiltersImpression: suspend (FilterId, Int) -> Unit,
    private val getTopCuisineFilterImageUri: suspend (CuisineIconRequest) -> String,
    private val onFilterShortcutClicked: suspend (FilterId, Int) -> Unit,
    private val onSortShortcutSelected: suspend () -> Unit,
    private val onClearFiltersShortcutClicked: suspend () -> Unit,
    private val onInfoIconClicked: suspend () -> Unit,
    private val clearFiltersAction: suspend () -> Unit,
    private val searchResultsInfoDialogFeatureEnabled: Boolean,
    private val onRestaurantCardClicked: suspend (
        Int,
        DisplayRestaurant2,
        LocationInfo,
        Boolean,
        Boolean,
        Boolean
    ) -> Unit,
    private val trackCardImpression: suspend (
        Boolean,
        LocationInfo,
        PartnerImpression
    ) -> Unit,
    private val partnerIndices: Map<Long, Int>,
    private val isDeliveryToggleSelected: Boolean,
    private val tabletMode: Boolean,
    private val carouselSponsoredTagFeatureEnabled: Boolean,
    private val unifiedTopRankEnabled: Boolean,
    private val preOrderOpeningTimeCopyChangeEnabled: Boolean,
    private val isDishPriceHidden: Boolean,
    private val formatDistance: (Double) -> String,
    private val formatMoney: (Double, Boolean) -> String,
    private val onProductClicked: suspend (
        String,
        Int,
        DisplayRestaurant2,
        Int
    ) -> Unit,
    private val onSeeAllProductsClicked: suspend (
        DisplayRestaurant2,
        Int
    ) -> Unit,
    private val trackPartnerScroll: suspend (
        PartnerImpression,
        Direction,
        String,
        Int
    ) -> Unit,
    private val trackProductImpression: suspend (
        String,
        Int,
        DisplayRestaurant2,
        Int
    ) -> Unit,
    private val getRestaurantCuisineImageUri: suspend (RestaurantImageRequest) -> String,
    private val getProductImageUri: suspend (DishImageRequest) -> String,
    private val cashbackEnabled: Boolean,
    private val lazyGridState: LazyGridState,
    private val useExclusiveDepositLabel: Boolean,
    private val handleCarouselSeeAllClick: suspend (String, String?, String, Edge, List<Long>) -> Unit,
    private val briroTixExclusivePartnerOffersCarouselFeatureEnabled: Boolean,
    private val carouselSeeAllStyle: ArrowStyle,
    private val handleOrderHistory: suspend (String, String) -> Unit,
    private val onItemSelectorCarouselHeaderClick: suspend (DisplayItemLevelCarouselData.HeaderData) -> Unit,
    private val onItemSelectorCarouselItemClick: suspend (String, DisplayItemLevelCarouselItemDetails) -> Unit,
    private val onFeesInfoIconClicked: suspend () -> Unit,
    private val understandingFeesInfoSectionTitle: String,
    private val trackWebviewComponentImpression: suspend (String) -> Unit,
    private val trackDiscoveryComponentSelect: (String) -> Unit,
    private val webViewMap: MutableMap<String, WebView>,
    private val context: Context,
    private val isTallAndWideBannerEnabled: Boolean,
    private val getImageUri: suspend (ImageWithTransformationRequest) -> String,
    private val onBrazeBannerClicked: suspend (Banner2, Int) -> Unit,
    private val onBannerLogEvent: (SpotlightBannerEvent) -> Unit,
    private val handleSerpPromoBannerImpressions: suspend (PromoBannerCarouselItem) -> Unit,
    private val isMultiCardTitleFontScalingFeatureEnabled: Boolean,
) {

    // Call this from a lazy grid's item content with that cell's index. index must lie within
    // items, because items[index] throws IndexOutOfBoundsException otherwise. The scope is used
    // only to give section headers and restaurant rows an animateItem modifier with both fade
    // specs null, so those cells animate placement changes but do not fade. Section headers show
    // the info icon only when searchResultsInfoDialogFeatureEnabled and the item's showOmnibusIcon
    // are both true, while SectionHeaderData still gets the item's own flag. Several branches
    // return early and emit nothing, which leaves the cell empty.
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // listViewType is smart-cast in each branch, so every branch reads fields of its own
        // subtype directly. The landing banner branch never looks at which vertical was tapped: it
        // always calls onVerticalSelected with the selected vertical's name and position 0.
        when (val listViewType = items[index]) {
            is WebViewComponent -> {
                // The grid item is matched by id against webViewComponents. The HTML shown comes
                // from that match, not from the grid item itself. If two entries share an id, find
                // returns the first.
                val webViewComponent = webViewComponents.find { it.id == listViewType.id }
                // A missing match is not an error. The cell stays empty, and no WebView is created
                // or added to the map.
                if (webViewComponent != null) {
                    // getWebView creates a WebView from the given context the first time an id is
                    // requested and returns the stored one after that, so recomposition keeps the
                    // same view instance. Both tracking lambdas are remembered on their callback
                    // and the matched component, so they are rebuilt only when either changes;
                    // each one passes just the component id.
                    SerpInterruptersWebview(
                        id = webViewComponent.id,
                        index = index,
                        webView = webViewMap.getWebView(context = context, componentId = webViewComponent.id),
                        processedHtmlContent = webViewComponent.processedHtmlContent,
                        lazyGridState = lazyGridState,
                        trackWebviewImpression = remember(trackWebviewComponentImpression, webViewComponent) {
                            { trackWebviewComponentImpression(webViewComponent.id) }
                        },
                        trackDiscoveryComponentSelect = remember(trackDiscoveryComponentSelect, webViewComponent) {
                            { trackDiscoveryComponentSelect(webViewComponent.id) }
                        },
                    )
                }
            }
            is LandingCampaignBanner -> LandingBanner(
                heroImage = listViewType.heroImageUrl,
                showSponsored = listViewType.isSponsored,
                onVerticalSelected = { onVerticalSelected(selectedVerticalName(verticals), 0) },
                getLandingHeroImageUri = getLandingHeroImageUri
            )

            is VerticalsCarousel -> {
                // When the selected vertical is hidden, the verticals carousel is skipped and the
                // cell stays empty. This check reads the class's verticals list, not the verticals
                // carried by the item.
                if (isSelectedVerticalHidden(verticals)) return

                // The item's verticals are copied into an immutable list for the carousel.
                // Selection, impression and image lookups go straight to the class's callbacks,
                // and the selection and impression callbacks receive a String and an Int.
                VerticalWithImageCarousel(
                    verticals = listViewType.verticals.toImmutableList(),
                    getVerticalImageUri = getVerticalIconUri,
                    onVerticalSelected = onVerticalSelected,
                    trackImpression = trackVerticalsImpression,
                    usePlaceholderImagePainter = usePlaceholderImagePainter,
                    showShimmer = false,
                )
            }

            is FilterCarouselData -> FilterCarousel(
                cuisineTypes = listViewType.cuisineTypes,
                cuisineFiltersThatWereSelected = listViewType.cuisineFiltersThatWereSelected,
                refineScreenFilters = listViewType.refineScreenFilters,
                onApplicableFilterClicked = onApplicableFilterClicked,
                handleListInteraction = handleListInteraction,
                seeMoreItemSelected = seeMoreItemSelected,
                trackImpression = trackApplicableFiltersImpression,
                getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                showShimmer = false,
                usePlaceholderImagePainter = usePlaceholderImagePainter
            )


            is RefineFilterShortcutsCarousel -> {
                // On a brand landing vertical the filter and sort shortcuts row is left out
                // entirely. The banner branch below uses the same check.
                if (isSelectedVerticalBrandLanding(verticals)) return

                // Filter shortcut clicks, the sort action and the clear-filters action pass
                // through unchanged, and the row gets 10 dp of bottom padding.
                RefineFilterAndSortShortcutsCarousel(
                    filterAndSortShortcuts = listViewType.filterAndSortShortcuts,
                    onFilterShortcutClicked = onFilterShortcutClicked,
                    onSortShortcutSelected = onSortShortcutSelected,
                    onClearFiltersShortcutClicked = onClearFiltersShortcutClicked,
                    modifier = Modifier.padding(bottom = 10.dp),
                    enabled = false,
                )
            }

            is BrazeBannerItem -> {
                // Banners are also suppressed on a brand landing vertical, and the return happens
                // before any layout is emitted.
                if (isSelectedVerticalBrandLanding(verticals)) return

                // One modifier, with vertical padding from the theme's list item spacing, is
                // shared by whichever banner composable gets chosen below.
                val carouselModifier = Modifier.padding(vertical = AppTheme.spacings.listItemSpacing)
                // The Column places the chosen banner at the top start of the cell. When the
                // resolved type is None, the Column is still emitted but holds nothing.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // resolveCarouselType picks the presentation from the cards and the
                    // tall-and-wide flag. With PromoCarousel, the carousel receives every card.
                    // With TallAndWide, only the single banner carried in the resolved type is
                    // shown. With None, nothing is drawn. The result is bound to a name so the
                    // TallAndWide branch can read its banner.
                    when (val resolvedCarouselType = resolveCarouselType(listViewType.cards, isTallAndWideBannerEnabled)) {

                        is CarouselType.PromoCarousel -> PromoBannerCarousel(
                            cards = listViewType.cards.toImmutableList(),
                            usePlaceholderImagePainter = usePlaceholderImagePainter,
                            isMultiCardTitleFontScalingFeatureEnabled = isMultiCardTitleFontScalingFeatureEnabled,
                            handleSerpPromoBannerImpressions = handleSerpPromoBannerImpressions,
                            cardOnClick = onBrazeBannerClicked,
                            modifier = carouselModifier
                        )

                        is CarouselType.None -> Unit

                        is CarouselType.TallAndWide -> TallAndWideBanner(
                            card = resolvedCarouselType.banner,
                            isLoading = usePlaceholderImagePainter,
                            index = index,
                            lazyState = lazyGridState,
                            modifier = carouselModifier,
                            fetchImageUri = getImageUri,
                            onClick = remember(onBrazeBannerClicked, resolvedCarouselType) {
                                {
                                    // The click reports the resolved banner at position 0. The
                                    // lambda is remembered on the callback and the resolved type,
                                    // so a new banner gives a new lambda.
                                    onBrazeBannerClicked(resolvedCarouselType.banner, 0)
                                }
                            },
                            onLogEvent = onBannerLogEvent,
                            onItemVisible = handleSerpPromoBannerImpressions
                        )
                    }
                }
            }

            is SectionHeader -> SectionHeaderFn(
                onInfoIconClicked = onInfoIconClicked,
                clearFiltersAction = clearFiltersAction,
                sectionHeaderData = SectionHeaderData(
                    message = listViewType.message.toString(),
                    messageClickablePart = listViewType.messageClickablePart?.toString(),
                    showOmnibusIcon = listViewType.showOmnibusIcon
                ),
                showOmnibusIcon = searchResultsInfoDialogFeatureEnabled && listViewType.showOmnibusIcon,
                modifier = with(scope) { Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null) }
            )

            is DisplayRestaurantRow -> {
                // partnerIndices must hold an entry for every restaurant id in the list, because
                // getValue throws NoSuchElementException otherwise. List cards report clicks and
                // impressions with an empty LocationInfo("", "") and false flags. The carousel
                // branch below instead builds LocationInfo from its carouselId and trackingId,
                // reports impressions and clicks as from a carousel; neither reports a text search.
                // Its remembered click lambda takes the index from the carousel callback, not this
                // grid index. trackPartnerScroll is wrapped in a remembered lambda keyed on the
                // callback, so the card gets a stable function unless the suspend callback itself
                // changes.
                RestaurantCard(
                    restaurantCardMode = RestaurantCardLayout.LIST,
                    cardPosition = index,
                    restaurant = listViewType.restaurant,
                    isCardClickDisabled = false,
                    showRestaurantImage = true,
                    showRestaurantLogo = false,
                    showRestaurantBanner = carouselSponsoredTagFeatureEnabled,
                    showRestaurantDeals = true,
                    showRestaurantTags = true,
                    formatDistance = formatDistance,
                    formatMoney = formatMoney,
                    handleClickOnCard = remember(onRestaurantCardClicked) {
                        { position, restaurant ->
                            onRestaurantCardClicked(position, restaurant, LocationInfo("", ""), false, false, false)
                        }
                    },
                    handleClickOnProduct = onProductClicked,
                    handleClickOnSeeAllProducts = onSeeAllProductsClicked,
                    trackCardImpression = remember(trackCardImpression) {
                        { impression -> trackCardImpression(false, LocationInfo("", ""), impression) }
                    },
                    trackPartnerScroll = remember(trackPartnerScroll) {
                        // The card receives a bound reference to invokeWithState on a
                        // ListItemSuspendInvoker built from trackPartnerScroll. Because this is
                        // created inside remember, a new invoker is made only when the callback
                        // changes, not on every recomposition. Unlike the carousel branch, no
                        // carousel id is added to scroll events here.
                        ListItemSuspendInvoker(trackPartnerScroll)::invokeWithState
                    },
                    trackProductImpression = trackProductImpression,
                    getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                    getProductImageUri = getProductImageUri,
                    showCuisineImage = cashbackEnabled,
                    modifier = with(scope) { Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null) },
                    itemIndex = partnerIndices.getValue(listViewType.restaurant.id.value.toLong()),
                    gridState = lazyGridState,
                    isFirstRestaurantOnRow = usePlaceholderImagePainter,
                )
            }

            is RestaurantCarousel -> {
                // The carousel item's fields are copied by position into
                // ImmutableRestaurantCarousel, in the order restaurants, carouselId, title,
                // subtitle, trackingId. Both the reorder and the regular carousel take this one
                // object.
                val restaurantCarousel = ImmutableRestaurantCarousel(
                    listViewType.restaurants,
                    listViewType.carouselId,
                    listViewType.title,
                    listViewType.subtitle,
                    listViewType.trackingId,
                )
                // location tags every click and impression from this carousel with its carouselId
                // and trackingId. The remember calls below use it as a key.
                val location = LocationInfo(listViewType.carouselId, listViewType.trackingId)
                // Only the REORDER product card variant counts as a reorder carousel. isReorder
                // both picks the composable below and is forwarded in every card click.
                val isReorder = listViewType.carouselType == ProductCardVariant.REORDER
                // Example: a tap on a card in a reorder carousel calls onRestaurantCardClicked
                // with the position the carousel reports, the restaurant, location, true, true and
                // false. In a regular carousel the fourth argument is false instead.
                val onItemClick: suspend (Int, DisplayRestaurant2) -> Unit = remember(onRestaurantCardClicked, location, isReorder) {
                    { position, restaurant ->
                        onRestaurantCardClicked(position, restaurant, location, true, isReorder, false)
                    }
                }
                // Impressions from either carousel kind are reported with true and this carousel's
                // location. List cards report false and an empty location.
                val onCarouselImpression: suspend (PartnerImpression) -> Unit = remember(trackCardImpression, location) {
                    { impression -> trackCardImpression(true, location, impression) }
                }
                // Scroll events get the carouselId inserted as the third argument of
                // trackPartnerScroll, between the direction and the Int the carousel reports. The
                // lambda is keyed on the callback and the id.
                val onCarouselScroll: suspend (PartnerImpression, Direction, Int) -> Unit = remember(trackPartnerScroll, listViewType.carouselId) {
                    { impression, direction, visibility -> trackPartnerScroll(impression, direction, listViewType.carouselId, visibility) }
                }
                // Reorder carousels get a smaller set of inputs: no tablet mode, image lookups,
                // money formatting or see-all handler, but they do get the order history callback.
                if (isReorder) {
                    // handleListInteraction is passed through unchanged here. The regular carousel
                    // below substitutes this item's carouselId when the composable reports none.
                    ReorderCarousel(
                        restaurantCarousel = restaurantCarousel,
                        isDeliveryToggleSelected = isDeliveryToggleSelected,
                        unifiedTopRankEnabled = unifiedTopRankEnabled,
                        formatDistance = formatDistance,
                        carouselSeeAllStyle = carouselSeeAllStyle,
                        handleClickOnCard = onItemClick,
                        handleOrderHistory = handleOrderHistory,
                        trackCardImpression = onCarouselImpression,
                        trackPartnerScroll = onCarouselScroll,
                        handleListInteraction = handleListInteraction,
                    )
                } else {
                    // Two callbacks are wrapped inline. A null carouselId from a list interaction
                    // falls back to this item's carouselId. See-all clicks get the carouselId
                    // prepended and null ids dropped, so for ids [4, null, 9] the handler receives
                    // [4, 9]. These two lambdas are not remembered, so new instances are passed on
                    // each recomposition. The gradient background shows only when both the feature
                    // flag and the item's offers-carousel flag are true.
                    RestaurantCarouselRow(
                        restaurantCarousel = restaurantCarousel,
                        isDeliveryToggleSelected = isDeliveryToggleSelected,
                        tabletMode = tabletMode,
                        carouselSponsoredTagFeatureEnabled = carouselSponsoredTagFeatureEnabled,
                        preOrderOpeningTimeCopyChangeEnabled = preOrderOpeningTimeCopyChangeEnabled,
                        cashbackEnabled = cashbackEnabled,
                        isDishPriceHidden = isDishPriceHidden,
                        carouselSeeAllStyle = carouselSeeAllStyle,
                        getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                        getProductImageUri = getProductImageUri,
                        formatDistance = formatDistance,
                        formatMoney = formatMoney,
                        handleClickOnCard = onItemClick,
                        handleListInteraction = { items, carouselId -> handleListInteraction(items, carouselId ?: listViewType.carouselId) },
                        trackCardImpression = onCarouselImpression,
                        trackPartnerScroll = onCarouselScroll,
                        handleCarouselSeeAllClick = { title, name, edge, ids ->
                            handleCarouselSeeAllClick(listViewType.carouselId, title, name, edge, ids.filterNotNull())
                        },
                        usePlaceholderImagePainter = usePlaceholderImagePainter,
                        unifiedTopRankEnabled = unifiedTopRankEnabled,
                        showGradientBackground = briroTixExclusivePartnerOffersCarouselFeatureEnabled && listViewType.isBriroTixOffersCarousel,
                    )
                }
            }

            is Divider -> androidx.compose.material3.Divider(thickness = 4.dp, color = AppTheme.colors.divider)
            is ItemCarouselLayout -> ItemLevelCarousel(
                carouselData = listViewType.data,
                etaRangeData = DisplayItemLevelCarouselData.EtaRangeData(isDeliveryToggleSelected, true),
                formatMoney = formatMoney,
                onHeaderClick = onItemSelectorCarouselHeaderClick,
                onItemClick = onItemSelectorCarouselItemClick,
                getProductImageUri = getProductImageUri,
            )

            is DisplayText -> UnderstandingFees(
                onFeesInfoIconClicked,
                understandingFeesInfoSectionTitle
            )
        }
    }
}

/**
 * One WebView per web view component id, made on first use and kept in the list's map (which
 * destroys them when the list leaves composition).
 */
private fun MutableMap<String, WebView>.getWebView(context: Context, componentId: String): WebView =
    getOrPut(componentId) { WebView(context) }
