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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarousel
import com.renvalio.serp.brazepromotions.ui.composable.TallAndWideBanner
import com.renvalio.serp.cuisinescarousel.ui.composable.FilterCarousel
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
import com.renvalio.serp.verticalslist.ui.composable.selectedVertical
import com.renvalio.serp.verticalslist.ui.composable.shouldHideShortcutsAndBanners
import com.renvalio.serp.verticalslist.ui.composable.shouldHideVerticalsCarousel
import callbacks.withCardClickContext
import callbacks.withCardImpressionContext
import callbacks.withCarouselScrollContext
import carouselmodels.ItemLevelCarouselStyle
import restaurantlist.ui.ArrowStyle
import components.FeesInformationSectionTitle
import restaurantlist.ui.LocationInfo
import restaurantlist.ui.SectionHeaderData
import components.SectionHeader as SectionHeaderFn
import restaurantlist.ui.UnderstandingFees
import functional.bindFirst
import functional.bindFirstTwo
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import landing.LandingBanner
import app.theme3.AppTheme

/**
 * Item content for a lazy grid: the grid calls this with a cell index, and the matching entry of
 * items picks what is drawn. All data, flags and callbacks come in through the constructor, so
 * each branch only wires them into the matching child composable.
 */
class ListItemContent(
    private val items: List<RestaurantListViewType>,
    private val webViewComponents: List<WebViewComponent>,
    private val onVerticalSelected: (Vertical, Int, Boolean) -> Unit,
    private val verticals: ImmutableList<Vertical>,
    private val getLandingHeroImageUri: (String, Dp) -> String,
    private val getVerticalIconUri: (String, Dp) -> String,
    private val trackVerticalsImpression: (Vertical, Position, Boolean) -> Unit,
    private val usePlaceholderImagePainter: Boolean,
    private val onApplicableFilterClicked: (CuisineType, Int, Int) -> Unit,
    private val handleListInteraction: (
        ListInteractionAction,
        Tracker?,
        List<RestaurantData>
    ) -> Unit,
    private val seeMoreItemSelected: (
        OpenSeeMoreCuisinesScreen,
        List<RestaurantData>
    ) -> Unit,
    private val trackApplicableFiltersImpression: (
        CuisineType,
        Int,
        Int
    ) -> Unit,
    private val getTopCuisineFilterImageUri: (
        String,
        Dp
    ) -> String,
    private val onFilterShortcutClicked: (FilterAndSortShortcut, Int, Int) -> Unit,
    private val onSortShortcutSelected: (Int) -> Unit,
    private val onClearFiltersShortcutClicked: (Int) -> Unit,
    private val onInfoIconClicked: (Int) -> Unit,
    private val clearFiltersAction: (Int) -> Unit,
    private val searchResultsInfoDialogFeatureEnabled: Boolean,
    private val onRestaurantCardClicked: (
        Tracker?,
        Int,
        RestaurantData,
        LocationInfo,
        Boolean,
        Boolean,
        Boolean
    ) -> Unit,
    private val trackCardImpression: (
        RestaurantData,
        Int,
        Boolean,
        LocationInfo
    ) -> Unit,
    private val partnerIndices: Map<Long, Int>,
    private val isDeliveryToggleSelected: Boolean,
    private val tabletMode: Boolean,
    private val carouselSponsoredTagFeatureEnabled: Boolean,
    private val unifiedTopRankEnabled: Boolean,
    private val preOrderOpeningTimeCopyChangeEnabled: Boolean,
    private val isDishPriceHidden: Boolean,
    private val formatDistance: (Distance) -> String?,
    private val formatMoney: (Money, Boolean) -> String?,
    private val onProductClicked: (
        Tracker,
        RestaurantData,
        Product,
        Int,
        Int
    ) -> Unit,
    private val onSeeAllProductsClicked: (
        Tracker?,
        RestaurantData,
        Int
    ) -> Unit,
    private val trackPartnerScroll: suspend (
        String?,
        Tracker?,
        String,
        List<Tracker>
    ) -> Unit,
    private val trackProductImpression: (
        Assessment,
        Tracker,
        Product,
        RestaurantData,
        Int
    ) -> Unit,
    private val getRestaurantCuisineImageUri: (
        String,
        Dp
    ) -> String,
    private val getProductImageUri: (String, Dp) -> String,
    private val cashbackEnabled: Boolean,
    private val lazyGridState: LazyGridState,
    private val useExclusiveDepositLabel: Boolean,
    private val handleCarouselSeeAllClick: (String, Carousel?, String, String, Int, Int) -> Unit,
    private val briroTixExclusivePartnerOffersCarouselFeatureEnabled: Boolean,
    private val carouselSeeAllStyle: ArrowStyle,
    private val handleOrderHistory: (Tracker?, Int, String) -> Unit,
    private val onItemSelectorCarouselHeaderClick: (String, String) -> Unit,
    private val onItemSelectorCarouselItemClick: (String?, String, String) -> Unit,
    private val onFeesInfoIconClicked: (Int) -> Unit,
    private val understandingFeesInfoSectionTitle: String,
    private val trackWebviewComponentImpression: suspend (WebViewComponent) -> Unit,
    private val trackDiscoveryComponentSelect: (WebViewComponent) -> Unit,
    private val webViewMap: MutableMap<String, WebView?>,
    private val context: Context,
    private val isTallAndWideBannerEnabled: Boolean,
    private val getImageUri: (String, Dp) -> String,
    private val onBrazeBannerClicked: (String, SerpMessageType, Boolean) -> Unit,
    private val onBannerLogEvent: (SduiBanner) -> Unit,
    private val handleSerpPromoBannerImpressions: (Int, List<Tracker>?) -> Unit,
    private val isMultiCardTitleFontScalingFeatureEnabled: Boolean,
) : @Composable LazyGridItemScope.(Int) -> Unit {

    // The LazyGridItemScope receiver is kept because the section header and restaurant card
    // branches need it for Modifier.animateItem. Both pass null fade specs, so those rows only
    // animate their placement, with no fade in or out.
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // index must be within items, or the lookup throws. Each entry type draws its own child.
        // Branches that return early, or find nothing to draw, still keep their grid slot but emit
        // no content for it.
        when (val listViewType = items[index]) {
            is WebViewComponent -> {
                // Only the first component whose webViewId matches is used. The list entry carries
                // just the id, and the full component with its processed HTML comes from
                // webViewComponents.
                val webViewComponent = webViewComponents.find { it.webViewId == listViewType.webViewId }
                // With no matching component, this slot stays empty rather than failing.
                if (webViewComponent != null) {
                    // The WebView is fetched from the shared webViewMap by component id, not built
                    // inline, so the same map and id are reused each time this slot recomposes.
                    // The impression and select lambdas are remembered on the callback and
                    // component. They are only rebuilt when either changes, which keeps their
                    // identity stable across recompositions.
                    SerpInterruptersWebview(
                        webViewId = webViewComponent.webViewId,
                        index = index,
                        webView = webViewMap.getWebView(context = context, componentId = webViewComponent.webViewId),
                        url = webViewComponent.processedHtml,
                        lazyGridState = lazyGridState,
                        onWebViewComponentImpression = remember(trackWebviewComponentImpression, webViewComponent) {
                            { trackWebviewComponentImpression(webViewComponent) }
                        },
                        onDiscoveryComponentSelect = remember(trackDiscoveryComponentSelect, webViewComponent) {
                            { trackDiscoveryComponentSelect(webViewComponent) }
                        },
                    )
                }
            }
            is LandingCampaignBanner -> LandingBanner(
                imageURL = listViewType.heroImageUrl,
                isSpacingApplicable = listViewType.isSponsored,
                selectedVertical = bindFirstTwo(onVerticalSelected, verticals.selectedVertical(), 0),
                getLandingHeroImageUri = getLandingHeroImageUri
            )

            is VerticalsCarousel -> {
                // The check runs on the verticals list held by this class, not on the carousel
                // entry's own verticals. When it hides the carousel, the slot renders nothing.
                if (verticals.shouldHideVerticalsCarousel()) return

                // The entry's verticals are converted to an ImmutableList before being passed on.
                // Selection and impression callbacks are forwarded unchanged, so their arguments
                // come from the carousel itself.
                VerticalWithImageCarousel(
                    verticals = listViewType.verticals.toImmutableList(),
                    getVerticalIconUri = getVerticalIconUri,
                    onVerticalSelected = onVerticalSelected,
                    trackVerticalImpression = trackVerticalsImpression,
                    usePlaceholderImagePainter = usePlaceholderImagePainter,
                    false,
                )
            }

            is FilterCarouselData -> FilterCarousel(
                refineFilters = listViewType.refineScreenFilters,
                filtersThatWereSelected = listViewType.cuisineFiltersThatWereSelected,
                preFilterSelection = listViewType.cuisineTypes,
                onApplicableFilterClicked = onApplicableFilterClicked,
                handleListInteraction = handleListInteraction,
                seeMoreItemSelected = seeMoreItemSelected,
                trackApplicableFiltersImpression = trackApplicableFiltersImpression,
                getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                isLoading = false,
                usePlaceholderImagePainter = usePlaceholderImagePainter
            )


            is RefineFilterShortcutsCarousel -> {
                // Shortcuts and banners share the same hide rule, so both disappear together for
                // the same vertical selection.
                if (verticals.shouldHideShortcutsAndBanners()) return

                // The 10dp bottom padding spaces the shortcuts row from the next item in the list.
                RefineFilterAndSortShortcutsCarousel(
                    refineFilterShortcuts = listViewType.filterAndSortShortcuts,
                    onFilterShortcutClicked = onFilterShortcutClicked,
                    onSortShortcutSelected = onSortShortcutSelected,
                    onClearFiltersShortcutClicked = onClearFiltersShortcutClicked,
                    modifier = Modifier.padding(bottom = 10.dp),
                    false,
                )
            }

            is BrazeBannerItem -> {
                // Same hide rule as the shortcuts carousel above. When it holds, no Column is
                // emitted for this banner slot.
                if (verticals.shouldHideShortcutsAndBanners()) return

                // One modifier is shared by both carousel kinds, so promo and tall-and-wide
                // banners get the same vertical spacing from the theme.
                val carouselModifier = Modifier.padding(vertical = AppTheme.spacings.listItemSpacing)
                // The Column is emitted even when the resolved type is NoCarousel, so the slot
                // then holds an empty Column.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The carousel type depends on both the banner list and
                    // isTallAndWideBannerEnabled. The promo branch renders the entry's full banner
                    // list, while the tall-and-wide branch renders only the single banner carried
                    // by the resolved type.
                    when (val resolvedCarouselType = resolveCarouselType(listViewType.banner, isTallAndWideBannerEnabled)) {

                        is CarouselType.PromoCarousel -> PromoBannerCarousel(
                            promoBanners = listViewType.banner.toImmutableList(),
                            usePlaceholderImagePainter = usePlaceholderImagePainter,
                            isMultiCardTitleFontScalingFeatureEnabled = isMultiCardTitleFontScalingFeatureEnabled,
                            onSerpPromoBannerImpression = handleSerpPromoBannerImpressions,
                            onBrazeBannerClicked = onBrazeBannerClicked,
                            modifier = carouselModifier
                        )

                        is CarouselType.NoCarousel -> Unit

                        is CarouselType.TallAndWideCarousel -> TallAndWideBanner(
                            banners = resolvedCarouselType.banner,
                            usePlaceholderImagePainter = usePlaceholderImagePainter,
                            index = index,
                            lazyGridState = lazyGridState,
                            modifier = carouselModifier,
                            getImageUri = getImageUri,
                            onBrazeBannerClicked = remember(onBrazeBannerClicked, resolvedCarouselType) {
                                {
                                    // The click reports the resolved banner's id and message type
                                    // with false as the third argument. The lambda is remembered
                                    // on the callback and the resolved type, so a new banner gives
                                    // a new lambda.
                                    onBrazeBannerClicked(
                                        resolvedCarouselType.banner.id,
                                        resolvedCarouselType.banner.messageType,
                                        false
                                    )
                                }
                            },
                            onBannerLogEvent = onBannerLogEvent,
                            onSerpPromoBannerImpression = handleSerpPromoBannerImpressions
                        )
                    }
                }
            }

            is SectionHeader -> SectionHeaderFn(
                onInfoIconClicked = onInfoIconClicked,
                clearFiltersClicked = clearFiltersAction,
                sectionHeader = SectionHeaderData(
                    sectionHeaderMessage = listViewType.message.toString(),
                    clickableText = listViewType.messageClickablePart?.toString(),
                    showInfoIcon = listViewType.showOmnibusIcon
                ),
                isDialogFeatureEnabled = searchResultsInfoDialogFeatureEnabled && listViewType.showOmnibusIcon,
                modifier = with(scope) { Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null) }
            )

            is DisplayRestaurantRow -> {
                // partnerIndices must hold an entry for every restaurant id in the list, because
                // getValue throws NoSuchElementException otherwise. List cards report clicks and
                // impressions with an empty LocationInfo("", "") and false flags. The carousel
                // branch below instead builds LocationInfo from its carouselId and trackingId,
                // reports impressions with true, and forwards isSponsored from the item. Its
                // remembered click lambda takes the index from the carousel callback, not this
                // grid index. trackPartnerScroll is wrapped in a remembered lambda keyed on the
                // callback, so the card gets a stable function unless the suspend callback itself
                // changes.
                RestaurantCard(
                    layout = RestaurantCardLayout.LIST,
                    index = index,
                    displayRestaurant = listViewType.restaurant,
                    isDeliveryToggleSelected = isDeliveryToggleSelected,
                    isTablet = tabletMode,
                    carouselSponsoredTagFeatureEnabled = carouselSponsoredTagFeatureEnabled,
                    unifiedTopRankEnabled = unifiedTopRankEnabled,
                    isPreOrderOpeningTimeCopyChangeEnabled = preOrderOpeningTimeCopyChangeEnabled,
                    hideDishPrice = isDishPriceHidden,
                    formatDistance = formatDistance,
                    formatMoney = formatMoney,
                    onRestaurantCardClicked = withCardClickContext(
                        onRestaurantCardClicked, LocationInfo("", ""), false, false, false
                    ),
                    onProductClicked = onProductClicked,
                    onSeeAllProductsClicked = onSeeAllProductsClicked,
                    trackCardImpression = withCardImpressionContext(trackCardImpression, false, LocationInfo("", "")),
                    trackPartnerScroll = remember(trackPartnerScroll) {
                        { carouselId, tracker, id, menus -> trackPartnerScroll.invoke(carouselId, tracker, id, menus) }
                    },
                    trackProductImpression = trackProductImpression,
                    getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                    getProductImageUri = getProductImageUri,
                    isCashbackEnabled = cashbackEnabled,
                    modifier = with(scope) { Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null) },
                    partnerIndex = partnerIndices.getValue(listViewType.restaurant.id.value.toLong()),
                    lazyGridState = lazyGridState,
                    usePlaceholderImagePainter = usePlaceholderImagePainter,
                    isExclusiveDepositLabelEnabled = useExclusiveDepositLabel
                )
            }

            is RestaurantCarousel -> showCarouselLayout(
                carouselList = listViewType,
                usePlaceholderImagePainter = usePlaceholderImagePainter,
                isDeliveryToggleSelected = isDeliveryToggleSelected,
                isTablet = tabletMode,
                carouselSponsoredTagFeatureEnabled = carouselSponsoredTagFeatureEnabled,
                isPreOrderOpeningTimeCopyChangeEnabled = preOrderOpeningTimeCopyChangeEnabled,
                briroTixExclusivePartnerOffersCarouselFeatureEnabled = briroTixExclusivePartnerOffersCarouselFeatureEnabled,
                isCashbackEnabled = cashbackEnabled,
                hideDishPrice = isDishPriceHidden,
                carouselSeeAllButtonStyle = carouselSeeAllStyle,
                formatDistance = formatDistance,
                onItemClick = remember(onRestaurantCardClicked) {
                    { event, carouselId, trackingId, restaurant, index, isSponsored ->
                        onRestaurantCardClicked(
                            event, index, restaurant, LocationInfo(carouselId, trackingId), isSponsored, false, false
                        )
                    }
                },
                onOrderHistoryClicked = handleOrderHistory,
                handleListInteraction = handleListInteraction,
                trackCarouselImpressionAnalytics = withCardImpressionContext(
                    trackCardImpression,
                    true,
                    LocationInfo(listViewType.carouselId, listViewType.trackingId)
                ),
                trackPartnerScroll = withCarouselScrollContext(trackPartnerScroll, listViewType.carouselId),
                getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                getProductImageUri = getProductImageUri,
                onCarouselSeeAllClicked = bindFirst(handleCarouselSeeAllClick, listViewType.carouselId),
                formatMoney = formatMoney,
                unifiedTopRankEnabled = unifiedTopRankEnabled
            )

            is Divider -> androidx.compose.material3.Divider(thickness = 4.dp, color = AppTheme.colors.divider)
            is ItemCarouselLayout -> ItemLevelCarousel(
                itemLevelCarouselData = listViewType.data,
                itemLevelCarouselConfig = ItemLevelCarouselStyle.Config(isDeliveryToggleSelected, true),
                formatMoney = formatMoney,
                onHeaderClick = onItemSelectorCarouselHeaderClick,
                onItemSelectorCarouselItemClick = onItemSelectorCarouselItemClick,
                getProductImageUri = getProductImageUri,
            )

            is DisplayText -> UnderstandingFees(
                onFeesInfoIconClicked,
                FeesInformationSectionTitle(understandingFeesInfoSectionTitle)
            )
        }
    }
}
