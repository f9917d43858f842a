/*
 * Turns restaurant-list screen events into actions on the restaurant search state machine, and
 * formats money and distances for the list. Each public on* method forwards to a private helper.
 * The helper wraps raw strings and ints in typed id values, builds one action (or a fixed pair),
 * and dispatches it inside ifSomeSuspend, so nothing is dispatched while stateMachine holds no
 * machine. Implementers supply the state machine, the two formatters, the country code, the two
 * use cases and the two flags. isSearchActive and the isExploreAllEnabled, carousel and reorder
 * arguments choose between alternative actions. handleActivityResult instead reads two boolean
 * extras from a returned intent and chooses which address and schedule refresh to run.
 */
package inputprocessor

import android.content.Intent
import app.config2.CountryCode
import app.data.DistanceFormatter
import app.display.Banner2 as Banner
import app.placement.ApplicableFilterId
import app.placement.BannerId
import app.placement.CarouselId
import app.placement.CarouselTitle
import app.placement.Direction
import app.placement.Edge
import app.placement.FilterId
import app.placement.NavigationName
import app.placement.PartnerId2 as PartnerId
import app.placement.PlacementMode
import app.placement.ProductId
import app.placement.VerticalId
import app.placement.VisibilityPercentage
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.PromoBanner.DeepLink as Deeplink
import app.search.ExploreAllScreen
import app.search.FeesInfoScreen
import app.search.FiltersScreen
import app.search.OrderHistoryScreen
import app.search.OtherAssistantChatScreen
import app.search.PartnerMenuScreen2 as PartnerMenuScreen
import app.search.PartnerMenuScreenWithChosenProduct
import app.search.PartnerMenuScreenWithReorderInfo2 as PartnerMenuScreenWithReorderInfo
import app.search.PromoBanner
import app.search.PromoBannerDeeplink2 as PromoBannerDeeplink
import app.search.ResetAction
import app.search.ScreenPresentation
import app.search.SearchHomeScreen
import app.search.TextSearchSuggestionsScreen
import app.search.ToggleMode
import app.search.domain.ChangeDeliveryCollectionMode
import app.search.domain.ChangeLocationToRecentSearch
import app.search.domain.ClearAllFilters
import app.search.domain.ClearSearchAndFilters
import app.search.domain.DishSearchFieldClicked
import app.search.domain.RegisterApplicableFilterImpression
import app.search.domain.RegisterBrazeBannerClick
import app.search.domain.RegisterPartnerCarouselImpression
import app.search.domain.RegisterPartnerListImpression
import app.search.domain.RegisterPartnerScroll
import app.search.domain.RegisterProductCarouselImpression
import app.search.domain.RegisterPromoBannerImpression
import app.search.domain.RegisterVerticalImpression
import app.search.domain.ResetRefreshMode
import app.search.domain.RetryToLoadData
import app.search.domain.NavigationEvent as ScreenNavigation
import app.search.domain.ScrollToOtherCategories
import app.search.domain.SerpAction as SearchAction
import app.search.domain.SetLocationTooltipAsDismissed
import app.search.domain.SetNewFiltersOrSortingAppliedAsConsumed
import app.search.domain.SetRefreshMode
import app.search.domain.SelectPromoBannerAction as ShowBrazeModal
import app.search.domain.ShowSearchResultsInfoDialog
import app.search.domain.ShowSortByBottomSheet
import app.search.domain.ToggleApplicableFilter
import app.search.domain.ToggleRefineFilter
import app.search.domain.ToggleVertical
import carousel.CarouselItem
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem
import com.renvalio.serp.proximitywarning.composable.ProximityWarningAction
import com.renvalio.serp.restaurantslist.ui.composable.list.PartnerImpression
import app.display2.DisplayRestaurant2
import currency.CurrencyFormatter
import datetime.picker.ManageScheduledDateTimeUseCase
import fp.fromNullable
import fp.ifSomeSuspend
import fp.map
import fp.none
import fp.some
import functional.types.Option2 as Option
import restaurantlist.ui.LocationInfo

public interface RestaurantListScreenInputProcessor : InputProcessor {

    /**
     * Every helper dispatches only inside stateMachine.ifSomeSuspend, with the contained machine
     * as it, so while this is none every UI event is dropped.
     */
    override val stateMachine: Option<RestaurantSearchStateMachine>
    /**
     * isDisplayLinesEnabled, manageScheduledDateTimeUseCase, countryCode and
     * getMostRecentSearchUseCase are read only by handleActivityResult, which passes them on to
     * the address and scheduled-time refresh calls.
     */
    public val isDisplayLinesEnabled: Boolean
    public val manageScheduledDateTimeUseCase: ManageScheduledDateTimeUseCase
    public val distanceFormatter: DistanceFormatter
    public val moneyFormatter: CurrencyFormatter
    public val countryCode: CountryCode
    public val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase
    /**
     * Read on each call to onSeeMoreItemSelected to choose between scrolling to other categories
     * and navigating to the search home screen.
     */
    public val isSearchActive: Boolean

    /**
     * Abstract members with no default body, so every implementer must provide them.
     */
    public suspend fun trackWebviewComponentImpression(name: String)
    public suspend fun trackWebviewComponentView(layoutIds: List<CarouselId>)
    public suspend fun checkIfAuthChangedAndRefresh(renvaLioUserId: Option<String>)
    public fun setDishSearch(name: String)

    /**
     * Formatting is delegated entirely to moneyFormatter; withTruncation is passed through
     * unchanged.
     */
    public fun formatCurrency(value: Double, withTruncation: Boolean): String {
        return moneyFormatter.formatWithTruncation(value, withTruncation)
    }

    /**
     * Formatting, including units, is left entirely to distanceFormatter.
     */
    public fun formatDistance(distance: Double): String {
        return distanceFormatter.format(distance)
    }

    /**
     * Navigates to the partner menu with the product preselected; to only record that the product
     * was seen, use onProductTapped.
     */
    public suspend fun onProductCardClicked(
        productId: String,
        productPosition: Int,
        partner: DisplayRestaurant2,
        partnerPosition: Int
    ) {
        onProductClicked(productId, productPosition, partner, partnerPosition)
    }

    public suspend fun onAssistantChatClicked() {
        onOtherAssistantChatButtonClicked()
    }

    /**
     * isFromCarousel decides whether a carousel impression with layoutInfo's id or a plain list
     * impression is recorded.
     */
    public suspend fun onCardImpression(isFromCarousel: Boolean, layoutInfo: LocationInfo, partnerImpression: PartnerImpression) {
        trackCardImpression(isFromCarousel, layoutInfo, partnerImpression)
    }

    /**
     * Despite its name, this only records an impression of the filter and does not toggle it;
     * toggling goes through onApplicableFilterTapped.
     */
    public suspend fun onFilterSelected(filterId: String, filterIndex: Int) {
        trackApplicableFiltersImpression(filterId, filterIndex)
    }

    public suspend fun onRestaurantClicked(
        restaurantIndex: Int,
        restaurant: DisplayRestaurant2,
        layoutInfo: LocationInfo,
        clickFromCarousel: Boolean,
        isReorderCarousel: Boolean,
        isFromTextSearch: Boolean
    ) {
        onRestaurantCardClicked(
            restaurantIndex = restaurantIndex,
            restaurant = restaurant,
            layoutInfo = layoutInfo,
            clickFromCarousel = clickFromCarousel,
            isReorderCarousel = isReorderCarousel,
            isFromTextSearch = isFromTextSearch
        )
    }

    public suspend fun onSortShortcutTapped() {
        onSortShortcutSelected()
    }

    public suspend fun onDishSearchTextFieldTapped() {
        onDishSearchTextFieldClicked()
    }

    public suspend fun onPartnerViewAllProductsClicked(partner: DisplayRestaurant2, partnerPosition: Int) {
        onSeeAllProductsClicked(partner, partnerPosition)
    }

    /**
     * Records one carousel impression covering all the given items, not one impression per item.
     */
    public suspend fun onCarouselInteraction(carouselItems: List<CarouselItem>, carouselId: String) {
        handleListInteraction(carouselItems, carouselId)
    }

    public suspend fun onEmptyDishSearchViewAllResultsTextTapped() {
        onEmptyDishSearchViewAllResultsTextClicked()
    }

    public suspend fun onOrderHistoryHandled(carouselId: String, trackingId: String) {
        handleOrderHistory(carouselId, trackingId)
    }

    public suspend fun onRetryTapped() {
        onRetryButtonClicked()
    }

    public suspend fun onInfoIconTapped() {
        onInfoIconClicked()
    }

    public suspend fun onClearFiltersActionRequested() {
        clearFiltersAction()
    }

    /**
     * Despite its name, this records a product impression rather than navigating;
     * onProductCardClicked performs the navigation.
     */
    public suspend fun onProductTapped(
        productId: String,
        productPosition: Int,
        partner: DisplayRestaurant2,
        partnerPosition: Int
    ) {
        trackProductImpression(productId, productPosition, partner, partnerPosition)
    }

    public suspend fun onPartnerScroll(
        isExploreAllEnabled: Boolean,
        partnerImpression: PartnerImpression,
        navigationDirection: Direction,
        carouselId: String,
        visibilityPercentage: Int
    ) {
        trackPartnerScroll(isExploreAllEnabled, partnerImpression, navigationDirection, carouselId, visibilityPercentage)
    }

    public suspend fun onFeesInfoIconTapped() {
        onFeesInfoIconClicked()
    }

    public suspend fun onSeeAllCarouselTapped(
        carouselId: String,
        carouselTitle: String?,
        navigationName: String,
        navigationPosition: Edge,
        partnerIds: List<Long>
    ) {
        onSeeAllCarouselClicked(carouselId, carouselTitle, navigationName, navigationPosition, partnerIds)
    }

    public suspend fun onBrazeCardTapped(card: Banner, cardIndex: Int) {
        onBrazeBannerClicked(card, cardIndex)
    }

    public suspend fun onApplicableFilterTapped(filterId: String, filterIndex: Int) {
        onApplicableFilterClicked(filterId, filterIndex)
    }

    public suspend fun onRefreshTapped() {
        onRefreshList()
    }

    public suspend fun onClearFiltersShortcutTapped() {
        onClearFiltersShortcutClicked()
    }

    public suspend fun onVerticalTapped(verticalId: String, verticalIndex: Int) {
        onVerticalSelected(verticalId, verticalIndex)
    }

    /**
     * Records a vertical impression only, while onVerticalTapped toggles the vertical.
     */
    public suspend fun onVerticalSelectedTapped(verticalId: String, index: Int) {
        trackVerticalsImpression(verticalId, index)
    }

    public suspend fun onLocationTooltipDismissAction(locationTooltipType: ProximityWarningAction) {
        onLocationTooltipDismissed(locationTooltipType)
    }

    public suspend fun onOtherFiltersIconTapped() {
        onOtherFiltersIconButtonClicked()
    }

    public suspend fun onRestaurantListScrolled() {
        onRestaurantListScrolledAfterNewFiltersOrSortingApplied()
    }

    public suspend fun onDeliveryCollectionToggled(isDeliverySelected: Boolean) {
        onDeliveryCollectionToggleSelected(isDeliverySelected)
    }

    public suspend fun onLocationTooltipActionTapped(locationTooltipType: ProximityWarningAction) {
        onLocationTooltipActionClicked(locationTooltipType)
    }

    /**
     * Only resultIntent decides what happens; innerIntent is passed along but never read by
     * handleActivityResult.
     */
    public suspend fun onActivityResultReceived(innerIntent: Intent?, resultIntent: Intent?) {
        handleActivityResult(innerIntent, resultIntent)
    }

    public suspend fun onFilterShortcutTapped(filterId: String, filterIndex: Int) {
        onFilterShortcutClicked(filterId, filterIndex)
    }

    public suspend fun onSerpPromoBannerImpression(brazeCarouselItem: PromoBannerCarouselItem) {
        handleSerpPromoBannerImpressions(brazeCarouselItem)
    }

    /**
     * The tile index is accepted but not used by onSeeMoreItemSelected.
     */
    public suspend fun onSeeMoreTapped(seeMoreTileIndex: Int) {
        onSeeMoreItemSelected(seeMoreTileIndex)
    }

    public suspend fun clearTextSearch() {
        clearTextSearchFilter()
    }

    /**
     * filterIndex is not used; the impression carries a single-element list holding only the
     * filter id.
     */
    private suspend fun trackApplicableFiltersImpression(filterId: String, filterIndex: Int) {
        stateMachine.ifSomeSuspend {
            it.dispatch(RegisterApplicableFilterImpression(listOf(FilterId(filterId))))
        }
    }

    /**
     * index is not used; the impression holds just the one vertical id.
     */
    private suspend fun trackVerticalsImpression(verticalId: String, index: Int) {
        stateMachine.ifSomeSuspend {
            it.dispatch(RegisterVerticalImpression(listOf(VerticalId(verticalId))))
        }
    }

    /**
     * Dispatches only when isExploreAllEnabled is true, otherwise the scroll is ignored. The
     * layout type is always CAROUSEL. The impression id is turned into text, so id 42 becomes
     * PartnerId("42"). The percentage is wrapped as given, without a range check.
     */
    private suspend fun trackPartnerScroll(
        isExploreAllEnabled: Boolean,
        partnerImpression: PartnerImpression,
        navigationDirection: Direction,
        carouselId: String,
        visibilityPercentage: Int
    ) {
        if (isExploreAllEnabled) {
            stateMachine.ifSomeSuspend {
                it.dispatch(
                    RegisterPartnerScroll(
                        listOf(PartnerId(partnerImpression.id.toString())),
                        CarouselId(carouselId),
                        LayoutType.CAROUSEL,
                        navigationDirection,
                        VisibilityPercentage(visibilityPercentage)
                    )
                )
            }
        }
    }

    /**
     * The position is one-based: the first filter, index 0, is sent as ApplicableFilterId(1), and
     * index 3 as ApplicableFilterId(4).
     */
    private suspend fun onApplicableFilterClicked(filterId: String, filterIndex: Int) {
        stateMachine.ifSomeSuspend {
            val position = ApplicableFilterId(filterIndex + 1)
            it.dispatch(ToggleApplicableFilter(FilterId(filterId), some(position), ScreenPresentation.PRIMARY))
        }
    }

    /**
     * The field-click action is dispatched before the navigation to the suggestions screen, so the
     * state machine sees the click before the screen change.
     */
    private suspend fun onDishSearchTextFieldClicked() {
        stateMachine.ifSomeSuspend {
            it.dispatch(DishSearchFieldClicked)
            it.dispatch(ScreenNavigation(backNavigation = TextSearchSuggestionsScreen))
        }
    }

    private suspend fun onFeesInfoIconClicked() {
        stateMachine.ifSomeSuspend {
            it.dispatch(ScreenNavigation(backNavigation = FeesInfoScreen))
        }
    }

    /**
     * Unlike onApplicableFilterClicked, no position is sent, and filterIndex goes unused.
     */
    private suspend fun onFilterShortcutClicked(filterId: String, filterIndex: Int) {
        stateMachine.ifSomeSuspend {
            it.dispatch(ToggleRefineFilter(FilterId(filterId), ScreenPresentation.PRIMARY))
        }
    }

    /**
     * A null title becomes none, and a present one becomes some(CarouselTitle). Each Long id is
     * converted to text, so [7, 12] becomes [PartnerId("7"), PartnerId("12")]. The navigation
     * source is fixed to CAROUSEL, and the edge is always wrapped in some.
     */
    private suspend fun onSeeAllCarouselClicked(
        carouselId: String,
        carouselTitle: String?,
        navigationName: String,
        navigationPosition: Edge,
        partnerIds: List<Long>
    ) {
        stateMachine.ifSomeSuspend {
            val title = fromNullable(carouselTitle).map { CarouselTitle(it) }
            val ids = partnerIds.map { PartnerId(it.toString()) }

            it.dispatch(
                ScreenNavigation(
                    backNavigation = ExploreAllScreen(
                        title = title,
                        partnerIds = ids,
                        carouselId = CarouselId(carouselId),
                        navigationName = NavigationName(navigationName),
                        navigationSource = some(PlacementMode.CAROUSEL),
                        navigationPosition = some(navigationPosition)
                    )
                )
            )
        }
    }

    /**
     * Only the partner id and the product id reach the destination; productPosition and
     * partnerPosition are ignored.
     */
    private suspend fun onProductClicked(
        productId: String,
        productPosition: Int,
        partner: DisplayRestaurant2,
        partnerPosition: Int
    ) {
        stateMachine.ifSomeSuspend {
            it.dispatch(
                ScreenNavigation(
                    backNavigation = PartnerMenuScreenWithChosenProduct(
                        partnerId = PartnerId(partner.id.value),
                        productId = ProductId(productId)
                    )
                )
            )
        }
    }

    /**
     * true selects ToggleMode.DELIVERY and false selects ToggleMode.COLLECTION, both on the
     * primary presentation.
     */
    private suspend fun onDeliveryCollectionToggleSelected(isDeliverySelected: Boolean) {
        stateMachine.ifSomeSuspend {
            val toggleMode = if (isDeliverySelected) ToggleMode.DELIVERY else ToggleMode.COLLECTION
            it.dispatch(ChangeDeliveryCollectionMode(toggleMode, ScreenPresentation.PRIMARY))
        }
    }

    private suspend fun onInfoIconClicked() {
        stateMachine.ifSomeSuspend {
            it.dispatch(ShowSearchResultsInfoDialog)
        }
    }

    private suspend fun onRestaurantListScrolledAfterNewFiltersOrSortingApplied() {
        stateMachine.ifSomeSuspend {
            it.dispatch(SetNewFiltersOrSortingAppliedAsConsumed)
        }
    }

    /**
     * A null resultIntent, or a missing extra, counts as false, because getBooleanExtra falls back
     * to false and the elvis operator covers the null intent.
     */
    private suspend fun handleActivityResult(innerIntent: Intent?, resultIntent: Intent?) {
        val isAddressSelected = resultIntent?.getBooleanExtra("is_address_selected", false) ?: false
        val isScheduledTimeSelected = resultIntent?.getBooleanExtra("is_scheduled_time_selected", false) ?: false

        // Refresh the address and/or the scheduled time, depending on what the result reports as selected
        val inputProcessors = isAddressSelected to isScheduledTimeSelected
        // The pair is matched by value. When both flags are false, no branch matches and, since
        // the when is a statement, nothing is refreshed.
        when (inputProcessors) {
            // When both the address and the time changed, a single combined call receives every
            // dependency, instead of changeAddress and onSelectedScheduledDateTimeChanged both
            // running.
            true to true -> changeAddressAndSelectedScheduledTime(
                manageScheduledDateTimeUseCase,
                getMostRecentSearchUseCase,
                countryCode,
                isDisplayLinesEnabled,
                stateMachine
            )
            true to false -> changeAddress(getMostRecentSearchUseCase, countryCode, isDisplayLinesEnabled, stateMachine)
            false to true -> onSelectedScheduledDateTimeChanged(manageScheduledDateTimeUseCase, stateMachine)
        }
    }

    private suspend fun onOtherAssistantChatButtonClicked() {
        stateMachine.ifSomeSuspend {
            it.dispatch(ScreenNavigation(backNavigation = OtherAssistantChatScreen))
        }
    }

    /**
     * Sets refresh mode to true and then immediately dispatches ResetRefreshMode, so the state
     * machine sees the flag raised and then reset, in that order.
     */
    private suspend fun onRefreshList() {
        stateMachine.ifSomeSuspend {
            it.dispatch(SetRefreshMode(true))
            it.dispatch(ResetRefreshMode)
        }
    }

    /**
     * Dispatches the same ClearSearchAndFilters action as clearTextSearchFilter and
     * clearFiltersAction.
     */
    private suspend fun onEmptyDishSearchViewAllResultsTextClicked() {
        stateMachine.ifSomeSuspend {
            it.dispatch(ClearSearchAndFilters)
        }
    }

    /**
     * Only carouselId reaches OrderHistoryScreen; trackingId is accepted but not used.
     */
    private suspend fun handleOrderHistory(carouselId: String, trackingId: String) {
        stateMachine.ifSomeSuspend {
            it.dispatch(ScreenNavigation(backNavigation = OrderHistoryScreen(CarouselId(carouselId))))
        }
    }

    /**
     * Always marks the menu as opened from the view-full-menu item, with no carousel id, whatever
     * the partner's position.
     */
    private suspend fun onSeeAllProductsClicked(partner: DisplayRestaurant2, partnerPosition: Int) {
        stateMachine.ifSomeSuspend {
            it.dispatch(
                ScreenNavigation(
                    backNavigation = PartnerMenuScreen(
                        partnerId = PartnerId(partner.id.value),
                        isFromViewFullMenuItem = true,
                        carouselId = none()
                    )
                )
            )
        }
    }

    private suspend fun clearTextSearchFilter() {
        stateMachine.ifSomeSuspend {
            it.dispatch(ClearSearchAndFilters)
        }
    }

    /**
     * Registers exactly one banner id, the one taken from the carousel item's banner.
     */
    private suspend fun handleSerpPromoBannerImpressions(
        brazeCarouselItem: PromoBannerCarouselItem,
    ) {
        stateMachine.ifSomeSuspend {
            it.dispatch(
                RegisterPromoBannerImpression(listOf(PromoBanner.Id(brazeCarouselItem.banner.id)))
            )
        }
    }

    private suspend fun onOtherFiltersIconButtonClicked() {
        stateMachine.ifSomeSuspend {
            it.dispatch(ScreenNavigation(backNavigation = FiltersScreen))
        }
    }

    private suspend fun onVerticalSelected(verticalId: String, verticalIndex: Int) {
        stateMachine.ifSomeSuspend {
            it.dispatch(ToggleVertical(VerticalId(verticalId), ScreenPresentation.PRIMARY))
        }
    }

    /**
     * The tooltip type goes through mapLocationTooltipType before the change-location action is
     * built; onLocationTooltipDismissed uses the same mapping.
     */
    private suspend fun onLocationTooltipActionClicked(locationTooltipType: ProximityWarningAction) {
        stateMachine.ifSomeSuspend {
            it.dispatch(ChangeLocationToRecentSearch(mapLocationTooltipType(locationTooltipType)))
        }
    }

    private suspend fun onLocationTooltipDismissed(locationTooltipType: ProximityWarningAction) {
        stateMachine.ifSomeSuspend {
            it.dispatch(SetLocationTooltipAsDismissed(mapLocationTooltipType(locationTooltipType)))
        }
    }

    /**
     * Differs from clearFiltersAction: it sends ClearAllFilters tagged RESET_LINK rather than
     * ClearSearchAndFilters.
     */
    private suspend fun onClearFiltersShortcutClicked() {
        stateMachine.ifSomeSuspend {
            it.dispatch(ClearAllFilters(ResetAction.RESET_LINK))
        }
    }

    private suspend fun clearFiltersAction() {
        stateMachine.ifSomeSuspend {
            it.dispatch(ClearSearchAndFilters)
        }
    }

    /**
     * The reorder menu opens only when the click came from a carousel and that carousel is a
     * reorder carousel. Any other combination opens the normal menu, with isFromViewFullMenuItem
     * false and a carousel id only when layoutInfo.id is non-empty. restaurantIndex and
     * isFromTextSearch are not used.
     */
    private suspend fun onRestaurantCardClicked(
        restaurantIndex: Int,
        restaurant: DisplayRestaurant2,
        layoutInfo: LocationInfo,
        clickFromCarousel: Boolean,
        isReorderCarousel: Boolean,
        isFromTextSearch: Boolean
    ) {
        stateMachine.ifSomeSuspend {
            if (clickFromCarousel && isReorderCarousel) {
                it.dispatch(
                    ScreenNavigation(
                        backNavigation = PartnerMenuScreenWithReorderInfo(
                            PartnerId(restaurant.id.value),
                            CarouselId(layoutInfo.id)
                        )
                    )
                )
            } else {
                it.dispatch(
                    ScreenNavigation(
                        backNavigation = PartnerMenuScreen(
                            PartnerId(restaurant.id.value),
                            false,
                            carouselId = if (layoutInfo.id.isNotEmpty()) {
                                // For example, a plain list click whose layoutInfo.id is "top"
                                // still opens the menu with some(CarouselId("top")).
                                some(CarouselId(layoutInfo.id))
                            } else {
                                none()
                            }
                        )
                    )
                )
            }
        }
    }

    /**
     * A carousel impression carries layoutInfo's id as the carousel id; a list impression carries
     * only the partner id, converted to text.
     */
    private suspend fun trackCardImpression(isFromCarousel: Boolean, layoutInfo: LocationInfo, partnerImpression: PartnerImpression) {
        if (isFromCarousel) {
            stateMachine.ifSomeSuspend {
                it.dispatch(
                    RegisterPartnerCarouselImpression(CarouselId(layoutInfo.id), listOf(PartnerId(partnerImpression.id.toString())))
                )
            }
        } else {
            stateMachine.ifSomeSuspend {
                it.dispatch(RegisterPartnerListImpression(partnerIds = listOf(PartnerId(partnerImpression.id.toString()))))
            }
        }
    }

    /**
     * Chooses the action when the tap happens, from the current isSearchActive value, not from the
     * tile index.
     */
    private suspend fun onSeeMoreItemSelected(seeMoreTileIndex: Int) {
        stateMachine.ifSomeSuspend {
            if (isSearchActive) {
                it.dispatch(ScrollToOtherCategories)
            } else {
                it.dispatch(ScreenNavigation(backNavigation = SearchHomeScreen))
            }
        }
    }

    private suspend fun onSortShortcutSelected() {
        stateMachine.ifSomeSuspend {
            it.dispatch(ShowSortByBottomSheet)
        }
    }

    /**
     * Builds a single-product impression from the partner id and the product id; both positions
     * are dropped.
     */
    private suspend fun trackProductImpression(
        productId: String,
        productPosition: Int,
        partner: DisplayRestaurant2,
        partnerPosition: Int
    ) {
        stateMachine.ifSomeSuspend {
            it.dispatch(
                RegisterProductCarouselImpression(
                    partnerId = PartnerId(partner.id.value),
                    productIds = listOf(ProductId(productId))
                )
            )
        }
    }

    /**
     * Each item's id becomes a PartnerId in list order. An empty item list still dispatches an
     * impression, with no partner ids.
     */
    private suspend fun handleListInteraction(carouselItems: List<CarouselItem>, carouselId: String) {
        stateMachine.ifSomeSuspend {
            it.dispatch(
                RegisterPartnerCarouselImpression(
                    CarouselId(carouselId),
                    carouselItems.map { PartnerId(it.id) }
                )
            )
        }
    }

    /**
     * A BrazeBanner with a modal opens that modal by id. Without a modal it navigates through its
     * deeplink, with the type mapped by mapBannerType. An SduiBanner's action comes from
     * toBannerActionTarget and may be null. cardIndex is not used.
     */
    private suspend fun onBrazeBannerClicked(card: Banner, cardIndex: Int) {
        val action: SearchAction? = when(card) {
            is Banner.BrazeBanner -> if (card.modal != null) {
                ShowBrazeModal(
                    id = BannerId(card.id)
                )
            } else {
                ScreenNavigation(
                    backNavigation = PromoBannerDeeplink(
                        deeplink = Deeplink(card.deeplink),
                        bannerId = BannerId(card.id),
                        bannerType = mapBannerType(card.type)
                    )
                )
            }
            is Banner.SduiBanner -> toBannerActionTarget(card.primaryAction.target, card.id, card.type)
        }

        // With a null action neither action is dispatched, so no click is recorded. Otherwise the
        // chosen action goes first and the banner click is registered right after.
        action?.let { searchAction ->
            stateMachine.ifSomeSuspend {
                it.dispatch(searchAction)
                it.dispatch(RegisterBrazeBannerClick(bannerId = BannerId(card.id)))
            }
        }
    }

    /**
     * Dispatches the retry action; whether and how data reloads is decided by the state machine.
     */
    private suspend fun onRetryButtonClicked() {
        stateMachine.ifSomeSuspend {
            it.dispatch(RetryToLoadData)
        }
    }
}
