/*
 * Builds analytics events for the search results page and hands each one to a logging callback
 * supplied by the caller. Each public method picks an iglu schema URI, assembles a list of
 * self-describing contexts from its arguments, and passes both to one of two private helpers.
 * Those helpers check isSnowplowEnabled before anything is logged; the Braze screen view is the
 * one event that skips this check. The object keeps no state between calls, so methods can be
 * called in any order, and each event carries a SerpTeam, which is SEARCH unless the method passes
 * another.
 */
package app.impression

import address.AddressPromptState
import address.AddressPromptType
import address.AddressSource
import address.RecentSearch as DeliveryAddress

import com.privomex.analytics.model.cust.ContextOfferV1_1_2
import com.privomex.analytics.model.cust.discovery.ContextDiscoveryComponentV1_0_2
import com.privomex.analytics.model.cust.discovery.ContextFinderV1_1_4
import com.privomex.analytics.model.cust.discovery.ContextVerticalV1_2_0
import com.privomex.analytics.model.cust.location.ContextLocationV1_0_5
import com.privomex.serp.api.api.model.TextSearchQuery
import com.privomex.serp.api.api.model.restaurantsearch.BannerType
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType

import app.search.CtaAction
import app.search.DeliveryCollectionToggleData
import app.search.FilterOrigin
import app.placement.ResolveCategory
import app.search.InputSource
import app.search.ListComponentId
import app.search.PromoBanner
import app.search.ResetAction
import app.search.ScreenPresentation
import app.search.TextSearchData
import app.search.ToggleMode

import app.model2.ConversationId
import app.model2.Location2
import app.model2.Tenant

import app.placement.ApplicableFilterId
import app.placement.AuctionId
import app.placement.Banner
import app.placement.BannerAction
import app.placement.BannerId
import app.placement.BannerModal
import app.placement.BannerPosition
import app.placement.CampaignId
import app.placement.CarouselId
import app.placement.CarouselSource
import app.placement.DealId
import app.placement.Direction
import app.placement.Edge
import app.placement.Filter
import app.placement.FilterId
import app.placement.NavigationName
import app.placement.PlacementMode
import app.placement.PartnerId2
import app.placement.Position
import app.placement.ProductId
import app.placement.ProductPosition
import app.placement.SuggestionSectionType
import app.placement.VerticalId
import app.placement.VerticalIndex
import app.placement.VerticalPage
import app.placement.VisibilityPercentage

import app.filter.FilterKey

import restaurant.sorting.SortingData
import restaurant.sorting.SortingType

import app.display2.DisplayDeliveryFee
import app.display2.DisplayDeliveryMinimumOrderValue

import functional.types.Option2 as Option

import fp.fold
import fp.none
import fp.orNull
import fp.some

import tracking.SelfDescribing

/**
 * Central hub for SERP (Search Engine Results Page) analytics event tracking.
 */
object SerpEventTracker {

    /**
     * Sends a screen view only when the flag is set. The event object is built by the caller
     * before this call, so only its delivery depends on the flag.
     */
    private fun logScreenViewIfEnabled(
        logScreenView: (ScreenViewEvent2) -> Unit,
        isSnowplowEnabled: Boolean,
        screenViewDetails: ScreenViewEvent2,
    ) {
        if (isSnowplowEnabled) {
            logScreenView(screenViewDetails)
        }
    }

    /**
     * Wraps the schema, contexts and team into one UserInteractionDetails and passes it to the
     * callback, but only when the flag is set. The team defaults to SEARCH; the banner, location
     * and display-ads methods override it.
     */
    private fun logUserInteractionIfEnabled(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        schema: String,
        contexts: List<SelfDescribing>,
        team: SerpTeam = SerpTeam.SEARCH,
    ) {
        // Kotlin evaluates arguments eagerly, so every caller has already built its context list
        // by the time this check runs. Only the callback is skipped when the flag is false.
        // trackFilteredListViews is the exception: it checks the flag itself before building
        // anything.
        if (isSnowplowEnabled) {
            // Schemas follow the iglu URI form vendor/name/format/version. The version is
            // MODEL-REVISION-ADDITION, so a schema change must keep the string's version in step
            // with the registered schema.
            logUserInteraction(UserInteractionDetails(schema, contexts, team))
        }
    }

    /**
     * Takes the filter input type from the vertical's selection, but only when that selection is
     * Selected. Any other selection state gives an empty Option, so the vertical context is then
     * built without an input type.
     */
    private fun verticalOrDefault(vertical: VerticalPage): Option<FilterOrigin> =
        when (val selection = vertical.selection) {
            is VerticalPage.SelectionState.Selected -> selection.filterInputType
            else -> none()
        }

    /**
     * Reads the same Selected branch as verticalOrDefault but builds the empty case with
     * Option.None() instead of none(). It is used only by discoveryComponentViewContexts.
     */
    private fun verticalOrEmpty(vertical: VerticalPage): Option<FilterOrigin> =
        when (val selection = vertical.selection) {
            is VerticalPage.SelectionState.Selected -> selection.filterInputType
            else -> Option.None()
        }

    /**
     * Maps a layout type onto the discovery component's Type enum through toDiscoveryType.
     * trackSponsoredPartnerImpressions uses it when no carousel id is present.
     */
    private fun layoutComponentType(layoutType: LayoutType): ContextDiscoveryComponentV1_0_2.Type =
        layoutType.toDiscoveryType()
    // ===== SCREEN VIEW EVENTS =====

    /**
     * Tracks SERP main screen view (/serp).
     */
    fun trackSerpScreenView(
        logScreenView: (ScreenViewEvent2) -> Unit,
        isSnowplowEnabled: Boolean,
    ) {
        // The screen name is the fixed path "/serp". Downstream reports that group by screen name
        // depend on this exact string.
        logScreenViewIfEnabled(logScreenView, isSnowplowEnabled, ScreenViewEvent2("/serp"))
    }

    /**
     * Tracks SERP refine screen view (/serp/refine).
     */
    fun trackRefineScreenView(
        logScreenView: (ScreenViewEvent2) -> Unit,
        isSnowplowEnabled: Boolean,
    ) {
        // Same pattern as the main screen, with the fixed path "/serp/refine".
        logScreenViewIfEnabled(logScreenView, isSnowplowEnabled, ScreenViewEvent2("/serp/refine"))
    }

    // ===== DISCOVERY EVENTS =====

    /**
     * Tracks carousel view with the applied filters, sorting and vertical.
     */
    fun trackCarouselView(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        filters: Map<FilterKey, Filter>,
        carouselId: CarouselId,
        carouselTrackingId: CarouselSource,
        listComponentId: ListComponentId,
        deliveryCollectionToggleData: DeliveryCollectionToggleData,
        sortingData: SortingData,
        vertical: Option<VerticalPage>,
        conversationId: ConversationId,
    ) {
        // Context order is: one finder context per filter, then the carousel component, algorithm
        // source, delivery toggle, sort, vertical and SearchAPI conversation. listOfNotNull drops
        // any of the later builders that return null, so a missing piece removes its context
        // instead of failing the event.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/discoveryComponent_view/jsonschema/1-0-0",
            filters.mapNotNull { (_, value) ->
                val selection = value.selection
                // A filter passes its own input type only when its selection is SelectedFilter;
                // any other selection passes none(). mapNotNull drops filters for which
                // toFilterFinder gives null, so an empty map adds no filter contexts.
                value.toFilterFinder(if (selection is Filter.FilterSelection.SelectedFilter) selection.filterInputType else none())
            } + listOfNotNull(
                listComponentId.toDiscoveryComponent(carouselId.value, ContextDiscoveryComponentV1_0_2.Type.CAROUSEL),
                carouselTrackingId.toAlgoContext(),
                deliveryCollectionToggleData.toggleMode.toDeliveryTypeFinder(deliveryCollectionToggleData.filterInputType),
                sortingData.sortingType.toSortFinder(sortingData.filterInputType),
                vertical.toVerticalContextOf(vertical.fold(none()) { verticalOrDefault(it) }),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks a restaurant carousel view.
     */
    fun trackRestaurantCarouselView(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        carouselId: CarouselId,
        listComponentId: ListComponentId,
        vertical: Option<VerticalPage>,
        conversationId: ConversationId,
        restaurantId: PartnerId2,
    ) {
        // Unlike trackCarouselView, this carries a partner context built from the restaurant id
        // and no filter, sort or algorithm-source contexts. The vertical input type is still taken
        // only from a Selected vertical.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/discoveryComponent_view/jsonschema/1-0-0",
            listOfNotNull(
                restaurantId.toPartnerContext(),
                listComponentId.toDiscoveryComponent(carouselId.value, ContextDiscoveryComponentV1_0_2.Type.CAROUSEL),
                vertical.toVerticalContextOf(vertical.fold(none()) { verticalOrDefault(it) }),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks discovery impression.
     */
    fun trackDiscoveryImpression(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        layoutId: CarouselId,
        listComponentId: ListComponentId,
        conversationId: ConversationId,
    ) {
        // Impression of a layout shown as a WEBVIEW component, keyed by the layout id value.
        // buildList with add keeps exactly two contexts in a fixed order: component, then
        // conversation.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/discoveryComponent_impression/jsonschema/1-0-0",
            buildList {
                // The component type is fixed to WEBVIEW here, whatever layout the id came from.
                add(listComponentId.toDiscoveryComponent(layoutId.value, ContextDiscoveryComponentV1_0_2.Type.WEBVIEW))
                add(conversationId.toNamedApiContext("SearchAPI"))
            }
        )
    }

    /**
     * Tracks partner impressions within carousels.
     */
    fun trackCarouselPartnerImpressions(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        isCarouselSponsoredTagEnabled: Boolean,
        impressions: List<PartnerImpression>,
        carouselId: CarouselId,
        carouselTrackingId: CarouselSource,
        listComponentId: ListComponentId,
        conversationId: ConversationId,
    ) {
        // The partner contexts come first, one group per impression, followed by exactly three
        // trailing contexts. listOf is used, so all three builders here must return non-null
        // values. An empty impressions list still sends the event with only the trailing contexts.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust/partner_impression/jsonschema/1-0-0",
            impressions.toPartnerContexts(isCarouselSponsoredTagEnabled) + listOf(
                listComponentId.toDiscoveryComponent(carouselId.value, ContextDiscoveryComponentV1_0_2.Type.CAROUSEL),
                carouselTrackingId.toAlgoContext(),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks sponsored partner impressions.
     */
    fun trackSponsoredPartnerImpressions(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        impressions: List<PartnerImpression>,
        listComponentId: ListComponentId,
        textSearchConversationId: Option<ConversationId>,
        conversationId: ConversationId,
        carouselId: Option<CarouselId>,
        layoutType: Option<LayoutType>,
    ) {
        // The sponsored tag flag is forced to true for these partner contexts. If carouselId is
        // empty, the component is labelled with the text-search label and its type comes from
        // layoutType, or LIST if that is absent. If carouselId is present, buildListContext uses
        // the carousel id value instead. For example, carousel id "c1" with an empty layoutType
        // gives component ("c1", LIST).
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust/partner_impression/jsonschema/1-0-0",
            impressions.toPartnerContexts(true) + listOfNotNull(
                carouselId.fold(
                    listComponentId.toDiscoveryComponent(
                        textSearchConversationId.toSearchResultsLabel(),
                        layoutType.fold(ContextDiscoveryComponentV1_0_2.Type.LIST) { layoutComponentType(it) }
                    )
                ) { buildListContext(listComponentId, layoutType, it) },
                textSearchConversationId.toNamedSearchResults("DishSearchAPI"),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks list view.
     */
    fun trackListViewWithCount(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        filters: Map<FilterKey, Filter>,
        listComponentId: ListComponentId,
        listCount: ResolveCategory,
        deliveryCollectionToggleData: DeliveryCollectionToggleData,
        vertical: Option<VerticalPage>,
        sortingData: SortingData,
        textSearchData: TextSearchData,
        textSearchConversationId: Option<ConversationId>,
        conversationId: ConversationId,
    ) {
        // Assembles the list view contexts in this order: filter finders, list component with
        // count, delivery toggle, vertical, sort, text-search query, then the dish-search and
        // SearchAPI conversations. Null results from the optional builders are dropped.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/discoveryComponent_view/jsonschema/1-0-0",
            filters.mapNotNull { (_, value) ->
                val selection = value.selection
                // Each filter contributes its own input type only when it is a SelectedFilter, the
                // same rule used in trackCarouselView.
                value.toFilterFinder(if (selection is Filter.FilterSelection.SelectedFilter) selection.filterInputType else none())
            } + listOfNotNull(
                listComponentId.toDiscoveryComponent(
                    textSearchConversationId.toSearchResultsLabel(),
                    ContextDiscoveryComponentV1_0_2.Type.LIST,
                    listCount.value.toString()
                ),
                deliveryCollectionToggleData.toggleMode.toDeliveryTypeFinder(deliveryCollectionToggleData.filterInputType),
                vertical.toVerticalContextOf(vertical.fold(none()) { verticalOrDefault(it) }),
                sortingData.sortingType.toSortFinder(sortingData.filterInputType),
                textSearchData.textSearchQuery.toTextSearchContext(textSearchData.textSearchQuerySource.toOptionalSuggestionLabel(), textSearchData.filterInputType),
                textSearchConversationId.toNamedSearchResults("DishSearchAPI"),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Builds a discovery component keyed by the carousel id value. Its type comes from the layout
     * type, or LIST when the layout type is absent. This differs from carouselContext, which falls
     * back to CAROUSEL.
     */
    private fun buildListContext(
        listComponentId: ListComponentId,
        layoutType: Option<LayoutType>,
        carouselId: CarouselId,
    ) = listComponentId.toDiscoveryComponent(
        carouselId.value,
        layoutType.fold(ContextDiscoveryComponentV1_0_2.Type.LIST) {
            // When a layout type is present it fully decides the component type, and the LIST
            // fallback is not used.
            it.toDiscoveryType()
        }
    )

    /**
     * Tracks list views applied on filters, one per layout.
     */
    fun trackFilteredListViews(
        isSnowplowEnabled: Boolean,
        logUserInteraction: (UserInteractionDetails) -> Unit,
        filters: Map<FilterKey, Filter>,
        listComponentId: ListComponentId,
        deliveryCollectionToggleData: DeliveryCollectionToggleData,
        vertical: Option<VerticalPage>,
        sortingData: SortingData,
        textSearchData: TextSearchData,
        textSearchConversationId: Option<ConversationId>,
        conversationId: ConversationId,
        listOfLayoutId: List<CarouselId>,
    ) {
        // The flag is checked before any context list is built, so nothing is computed when
        // tracking is off.
        if (isSnowplowEnabled) {
            // Logs one view event per layout id, all with the same filter, sort and search
            // contexts and differing only in the component id. An empty list logs nothing. Three
            // ids log three events, in list order.
            listOfLayoutId.forEach { layoutId ->
                logUserInteraction(
                    UserInteractionDetails(
                        "iglu:jet.cust.discovery/discoveryComponent_view/jsonschema/1-0-0",
                        discoveryComponentViewContexts(
                            filters = filters,
                            listComponentId = listComponentId,
                            deliveryCollectionToggleData = deliveryCollectionToggleData,
                            vertical = vertical,
                            sortingData = sortingData,
                            textSearchData = textSearchData,
                            textSearchConversationId = textSearchConversationId,
                            conversationId = conversationId,
                            layoutId = layoutId
                        ),
                        SerpTeam.SEARCH
                    )
                )
            }
        }
    }

    /**
     * Builds the contexts for one layout in trackFilteredListViews. Filter finders come first,
     * then the delivery toggle, vertical, sort, a WEBVIEW component keyed by the layout id, the
     * text-search query, and the two conversations.
     */
    private fun discoveryComponentViewContexts(
        filters: Map<FilterKey, Filter>,
        listComponentId: ListComponentId,
        deliveryCollectionToggleData: DeliveryCollectionToggleData,
        vertical: Option<VerticalPage>,
        sortingData: SortingData,
        textSearchData: TextSearchData,
        textSearchConversationId: Option<ConversationId>,
        conversationId: ConversationId,
        layoutId: CarouselId,
    ): List<SelfDescribing> = buildList {
        // Filters whose finder builder returns null are skipped. The rest keep the map's iteration
        // order.
        addAll(filters.mapNotNull { (_, value) ->
            val selection = value.selection
            // Same per-filter input type rule as the public list view methods, with Option.None()
            // as the empty value.
            value.toFilterFinder(if (selection is Filter.FilterSelection.SelectedFilter) selection.filterInputType else Option.None())
        })
        // listOfNotNull removes null contexts before they are appended, so the final list never
        // holds nulls.
        addAll(
            listOfNotNull(
                deliveryCollectionToggleData.toggleMode.toDeliveryTypeFinder(deliveryCollectionToggleData.filterInputType),
                vertical.toVerticalContextOf(vertical.fold(Option.None()) { verticalOrEmpty(it) }),
                sortingData.sortingType.toSortFinder(sortingData.filterInputType),
                listComponentId.toDiscoveryComponent(layoutId.value, ContextDiscoveryComponentV1_0_2.Type.WEBVIEW),
                textSearchData.textSearchQuery.toTextSearchContext(textSearchData.textSearchQuerySource.toOptionalSuggestionLabel(), textSearchData.filterInputType),
                textSearchConversationId.toNamedSearchResults("DishSearchAPI"),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks horizontal scroll interactions.
     */
    fun trackCarouselScroll(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        impressions: List<ProductImpression>,
        conversationId: ConversationId,
        listComponentId: ListComponentId,
        carouselId: CarouselId,
        layoutType: LayoutType,
        navigationDirection: Direction,
        visibilityPercentage: VisibilityPercentage,
        restaurantId: PartnerId2,
    ) {
        // Product contexts for the visible cards come first, then the partner, the component typed
        // from the layout, a navigation context carrying the scroll direction, a card visibility
        // context, and the SearchAPI conversation.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/discoveryComponent_scroll/jsonschema/1-0-0",
            impressions.toProductContexts() + listOfNotNull(
                restaurantId.toPartnerContext(),
                listComponentId.toDiscoveryComponent(carouselId.value, layoutType.toDiscoveryType()),
                layoutType.toNavigationContext(direction = navigationDirection),
                visibilityPercentage.toCardContext(),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks horizontal scroll interactions on partner carousels.
     */
    fun trackCarouselPartnerScroll(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        isCarouselSponsoredTagEnabled: Boolean,
        impressions: List<PartnerImpression>,
        conversationId: ConversationId,
        listComponentId: ListComponentId,
        carouselId: CarouselId,
        carouselTrackingId: CarouselSource,
        layoutType: LayoutType,
        navigationDirection: Direction,
        visibilityPercentage: VisibilityPercentage,
    ) {
        // The partner-card version of the scroll event. It uses partner contexts, which depend on
        // the sponsored tag flag, instead of product contexts, and it adds the carousel's
        // algorithm-source context.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/discoveryComponent_scroll/jsonschema/1-0-0",
            impressions.toPartnerContexts(isCarouselSponsoredTagEnabled) + listOfNotNull(
                listComponentId.toDiscoveryComponent(carouselId.value, layoutType.toDiscoveryType()),
                layoutType.toNavigationContext(direction = navigationDirection),
                visibilityPercentage.toCardContext(),
                carouselTrackingId.toAlgoContext(),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks partner selection from carousel.
     */
    fun trackSponsoredPartnerSelected(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        isCarouselSponsoredTagEnabled: Boolean,
        partnerId: PartnerId2,
        partnerPosition: Option<Position>,
        isSponsored: Boolean,
        deliveryMinimumOrderValue: Option<DisplayDeliveryMinimumOrderValue>,
        deliveryCostMinBand: Option<DisplayDeliveryFee>,
        deliveryCostMaxBand: Option<DisplayDeliveryFee>,
        carouselId: Option<CarouselId>,
        carouselTrackingId: Option<CarouselSource>,
        listComponentId: ListComponentId,
        textSearchConversationId: Option<ConversationId>,
        conversationId: ConversationId,
        layoutType: Option<LayoutType>,
    ) {
        // The sponsored tag flag passed to the partner context is true when carouselId is empty.
        // Only when a carousel id exists does the caller's isCarouselSponsoredTagEnabled decide
        // it. For example, no carousel with the flag false still passes true.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust/partner_select/jsonschema/1-0-1",
            listOfNotNull(
                partnerId.toPartnerContextWithDelivery(carouselId.fold(true) { isCarouselSponsoredTagEnabled }, isSponsored, deliveryMinimumOrderValue, deliveryCostMinBand, deliveryCostMaxBand, partnerPosition),
                carouselId.fold(
                    listComponentId.toDiscoveryComponent(
                        textSearchConversationId.toSearchResultsLabel(),
                        layoutType.fold(ContextDiscoveryComponentV1_0_2.Type.LIST) { layoutTypeForCarousel(it) }
                    )
                ) { carouselContext(listComponentId, layoutType, it) },
                carouselTrackingId.fold(null) { trackingContext(it) },
                textSearchConversationId.toNamedSearchResults("DishSearchAPI"),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks "Show all" button interactions.
     */
    fun trackCarouselShowAll(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        carouselId: CarouselId,
        carouselTrackingId: CarouselSource,
        listComponentId: ListComponentId,
        conversationId: ConversationId,
    ) {
        // Three fixed contexts for a "show all" tap: the carousel component typed CAROUSEL, its
        // algorithm source, and the SearchAPI conversation. listOf requires all three to be
        // non-null.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/discoveryComponent_showAll/jsonschema/1-0-0",
            listOf(
                listComponentId.toDiscoveryComponent(carouselId.value, ContextDiscoveryComponentV1_0_2.Type.CAROUSEL),
                carouselTrackingId.toAlgoContext(),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks carousel navigation interactions.
     */
    fun trackCarouselNavigation(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        listComponentId: ListComponentId,
        conversationId: ConversationId,
        carouselId: CarouselId,
        carouselTrackingId: CarouselSource,
        navigationName: NavigationName,
        navigationSource: Option<PlacementMode>,
    ) {
        // This logs under the discoveryComponent_view schema with a LIST-typed component, not a
        // showAll or scroll schema. An empty navigation source is passed to the navigation context
        // as null.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/discoveryComponent_view/jsonschema/1-0-0",
            listOfNotNull(
                listComponentId.toDiscoveryComponent(carouselId.value, ContextDiscoveryComponentV1_0_2.Type.LIST),
                navigationName.toNavigationContextFromItem(navigationSource.orNull()),
                carouselTrackingId.toAlgoContext(),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks carousel show all navigation.
     */
    fun trackCarouselShowAllNavigation(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        listComponentId: ListComponentId,
        conversationId: ConversationId,
        carouselId: CarouselId,
        carouselTrackingId: CarouselSource,
        navigationName: NavigationName,
        navigationPosition: Option<Edge>,
    ) {
        // Shares the showAll schema with trackCarouselShowAll and adds a navigation context. An
        // empty edge Option becomes a null position argument.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/discoveryComponent_showAll/jsonschema/1-0-0",
            listOf(
                listComponentId.toDiscoveryComponent(carouselId.value, ContextDiscoveryComponentV1_0_2.Type.CAROUSEL),
                navigationName.toNavigationContextFromItem(position = navigationPosition.orNull()),
                carouselTrackingId.toAlgoContext(),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks carousel selection.
     */
    fun trackCarouselSelected(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        layoutId: CarouselId,
        layoutType: Option<LayoutType>,
        listComponentId: ListComponentId,
        conversationId: ConversationId,
    ) {
        // The component type comes from the layout type, or WEBVIEW when the layout type is
        // absent. This differs from the LIST and CAROUSEL fallbacks used elsewhere.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/discoveryComponent_select/jsonschema/1-0-0",
            buildList {
                // Adds the component first so the conversation context always comes second.
                add(
                    listComponentId.toDiscoveryComponent(
                        layoutId.value,
                        layoutType.fold(ContextDiscoveryComponentV1_0_2.Type.WEBVIEW) { it.toDiscoveryType() }
                    )
                )
                add(conversationId.toNamedApiContext("SearchAPI"))
            }
        )
    }

    // ===== SEARCH EVENTS =====

    /**
     * Tracks text search started.
     */
    fun trackTextSearchStarted(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        conversationId: ConversationId,
    ) {
        // The text-search start event carries only a TEXT_SEARCH finder context and the SearchAPI
        // conversation, because no query exists yet.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/textSearch_start/jsonschema/1-0-0",
            listOf(
                ContextFinderV1_1_4.Type.TEXT_SEARCH.toFinderContext(),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks text search submitted.
     */
    fun trackTextSearchSubmitted(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        textSearchQuery: TextSearchQuery,
        textSearchQuerySource: InputSource,
        textSearchConversationId: ConversationId,
        conversationId: ConversationId,
    ) {
        // The query's finder context carries the suggestion label derived from the input source.
        // The text-search conversation is non-optional here and is named "DishSearchAPI",
        // separately from the "SearchAPI" conversation.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/textSearch_submit/jsonschema/1-0-0",
            listOf(
                textSearchQuery.toNamedTextSearchFinder(textSearchQuerySource.toSuggestionLabel()),
                textSearchConversationId.toNamedApiContext("DishSearchAPI"),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks text search removed.
     */
    fun trackTextSearchRemoved(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        conversationId: ConversationId,
    ) {
        // Mirrors trackTextSearchStarted with the remove schema. Neither the removed query nor its
        // conversation is recorded.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/textSearch_remove/jsonschema/1-0-0",
            listOf(
                ContextFinderV1_1_4.Type.TEXT_SEARCH.toFinderContext(),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks sorting event applied.
     */
    fun trackSortingApplied(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        sortingType: SortingType,
        sortingTypeSource: ScreenPresentation,
        conversationId: ConversationId,
    ) {
        // The sort finder gets none() as its input type here. Whether it was picked from a sheet
        // or inline is carried instead by the view-type context built from sortingTypeSource.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/finder_apply/jsonschema/1-0-0",
            listOfNotNull(
                sortingType.toSortFinder(none()),
                sortingTypeSource.toViewTypeContext(),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Carousel version of buildListContext. The component type falls back to CAROUSEL, not LIST,
     * when no layout type is given; for example, carousel "c2" with no layout type gives ("c2",
     * CAROUSEL).
     */
    private fun carouselContext(
        listComponentId: ListComponentId,
        layoutType: Option<LayoutType>,
        carouselId: CarouselId,
    ) = listComponentId.toDiscoveryComponent(
        carouselId.value,
        layoutType.fold(ContextDiscoveryComponentV1_0_2.Type.CAROUSEL) {
            // A given layout type overrides the CAROUSEL fallback.
            layoutTypeForCarousel(it)
        }
    )

    /**
     * Converts the layout type for carousel components in trackSponsoredPartnerSelected, for both
     * the carousel and the non-carousel branch.
     */
    private fun layoutTypeForCarousel(layoutType: LayoutType): ContextDiscoveryComponentV1_0_2.Type =
        layoutType.toDiscoveryType()

    /**
     * Used inside an Option fold so that an absent tracking id yields null, which listOfNotNull
     * then drops.
     */
    private fun trackingContext(carouselTrackingId: CarouselSource) = carouselTrackingId.toAlgoContext()

    /**
     * Returns the carousel id's raw value, used as the component label in trackProductImpressions
     * when a carousel id exists.
     */
    private fun textSearchLabel(carouselId: CarouselId) =
        carouselId.value

    /**
     * Layout-to-component-type conversion for product impressions; an absent layout type falls
     * back to LIST at the call site.
     */
    private fun layoutTypeForText(layoutType: LayoutType): ContextDiscoveryComponentV1_0_2.Type =
        layoutType.toDiscoveryType()

    /**
     * Returns the carousel id's raw value, used as the component label in trackProductSelected.
     */
    private fun productSearchLabel(carouselId: CarouselId) =
        carouselId.value

    /**
     * Layout-to-component-type conversion for product selections.
     */
    private fun layoutTypeForProduct(layoutType: LayoutType): ContextDiscoveryComponentV1_0_2.Type =
        layoutType.toDiscoveryType()


    // ===== PRODUCT EVENTS =====

    /**
     * Tracks product impressions.
     */
    fun trackProductImpressions(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        impressions: List<ProductImpression>,
        partnerId: PartnerId2,
        partnerPosition: Option<Position>,
        isSponsored: Boolean,
        deliveryMinimumOrderValue: Option<DisplayDeliveryMinimumOrderValue>,
        deliveryCostMinBand: Option<DisplayDeliveryFee>,
        deliveryCostMaxBand: Option<DisplayDeliveryFee>,
        listComponentId: ListComponentId,
        textSearchConversationId: Option<ConversationId>,
        conversationId: ConversationId,
        carouselId: Option<CarouselId>,
        layoutType: Option<LayoutType>,
        dealImpressions: Option<List<DealImpression>>,
    ) {
        // Order is: product contexts, then offer contexts, then partner, component, dish-search
        // and SearchAPI conversation. Offers are wrapped with listOfNotNull and flatten, so a null
        // offer list adds nothing and a list of two offers adds both. When carouselId is empty,
        // the component label is the fixed "text search result".
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust/product_impression/jsonschema/1-0-0",
            impressions.toProductContexts() +
                listOfNotNull(dealImpressions.toOptionalOffers(status = ContextOfferV1_1_2.Status.AVAILABLE)).flatten() +
                listOfNotNull(
                    partnerId.toPartnerContextWithDelivery(true, isSponsored, deliveryMinimumOrderValue, deliveryCostMinBand, deliveryCostMaxBand, partnerPosition),
                    listComponentId.toDiscoveryComponent(
                        carouselId.fold("text search result") { textSearchLabel(it) },
                        layoutType.fold(ContextDiscoveryComponentV1_0_2.Type.LIST) { layoutTypeForText(it) }
                    ),
                    textSearchConversationId.toNamedSearchResults("DishSearchAPI"),
                    conversationId.toNamedApiContext("SearchAPI")
                )
        )
    }

    /**
     * Tracks product selection.
     */
    fun trackProductSelected(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        partnerId: PartnerId2,
        partnerPosition: Position,
        isSponsored: Boolean,
        deliveryMinimumOrderValue: Option<DisplayDeliveryMinimumOrderValue>,
        deliveryCostMinBand: Option<DisplayDeliveryFee>,
        deliveryCostMaxBand: Option<DisplayDeliveryFee>,
        productId: ProductId,
        productPosition: ProductPosition,
        listComponentId: ListComponentId,
        textSearchConversationId: Option<ConversationId>,
        conversationId: ConversationId,
        carouselId: Option<CarouselId>,
        layoutType: Option<LayoutType>,
        dealId: Option<DealId>,
        dealName: Option<String>,
    ) {
        // Unlike impressions, the partner position is required here and is wrapped with some() to
        // fit the Option parameter. The deal offer context is built from an optional deal id, with
        // the deal name passed as null when absent. Any null context is dropped.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust/product_select/jsonschema/1-0-0",
            listOfNotNull(
                partnerId.toPartnerContextWithDelivery(true, isSponsored, deliveryMinimumOrderValue, deliveryCostMinBand, deliveryCostMaxBand, some(partnerPosition)),
                productId.toProductPositionContext(productPosition),
                listComponentId.toDiscoveryComponent(
                    carouselId.fold("text search result") { productSearchLabel(it) },
                    layoutType.fold(ContextDiscoveryComponentV1_0_2.Type.LIST) { layoutTypeForProduct(it) }
                ),
                dealId.toOfferContext(status = ContextOfferV1_1_2.Status.AVAILABLE, name = dealName.orNull()),
                textSearchConversationId.toNamedSearchResults("DishSearchAPI"),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    // ===== BRAZE EVENTS =====

    /**
     * Tracks browse screen view for Braze.
     */
    fun trackBrazeScreenView(
        logScreenViewToBraze: () -> Unit,
    ) {
        // This is the only event not gated by isSnowplowEnabled. The callback is always invoked.
        logScreenViewToBraze()
    }

    /**
     * Tracks Braze banner impressions.
     */
    fun trackBrazeImpressions(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        impressions: List<PromoBannerImpression>,
    ) {
        // Braze impressions are logged under SerpTeam.BANNER, not the default SEARCH team.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust/braze_impression/jsonschema/1-0-0",
            impressions.toBrazeCardContexts(),
            SerpTeam.BANNER
        )
    }

    /**
     * Tracks Braze placement errors.
     */
    fun trackBrazeError(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        errorType: PromoBanner.ApiError,
    ) {
        // Carries one context built from the API error type and nothing else.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust/brazeComponent_error/jsonschema/1-0-0",
            listOf(errorType.toApiErrorComponent()),
            SerpTeam.BANNER
        )
    }

    /**
     * Tracks Braze placement load.
     */
    fun trackBrazeLoad(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        count: PromoBanner.Count,
    ) {
        // Records the number of promo banners loaded as a single carousel component context.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust/brazeComponent_load/jsonschema/1-0-0",
            listOf(count.toBrazeCarouselComponent()),
            SerpTeam.BANNER
        )
    }

    /**
     * Tracks banner impressions.
     */
    fun trackBannerImpression(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        bannerContainerId: String,
        bannerContainerType: String,
        impression: BannerModalImpression,
        conversationId: ConversationId,
    ) {
        // Uses the same braze_impression schema as trackBrazeImpressions, but its contexts come
        // from one modal impression plus the container id and type, with the SearchAPI
        // conversation appended last.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust/braze_impression/jsonschema/1-0-0",
            impression.toModalContexts(bannerContainerId, bannerContainerType) +
                conversationId.toNamedApiContext("SearchAPI"),
            SerpTeam.BANNER
        )
    }

    /**
     * Tracks banner list impressions.
     */
    fun trackBannerListImpressions(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        bannerContainerId: String,
        bannerContainerType: String,
        impressions: List<BannerImpression>,
        bannerCount: Int,
        conversationId: ConversationId,
    ) {
        // bannerCount is passed alongside the impressions so that each banner context can carry
        // the total shown in the container, not only the visible ones.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust/braze_impression/jsonschema/1-0-0",
            impressions.toMultiBannerContexts(bannerContainerId, bannerContainerType, bannerCount) +
                conversationId.toNamedApiContext("SearchAPI"),
            SerpTeam.BANNER
        )
    }

    /**
     * Tracks banner selection.
     */
    fun trackBannerSelected(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        bannerContainerId: String,
        bannerContainerType: String,
        bannerClickAction: CtaAction,
        banner: Banner,
        bannerCount: Int,
        filters: List<Filter>,
        conversationId: ConversationId,
    ) {
        // The click action decides which banner contexts are built, with the banner, container,
        // count and filters passed through. The conversation context is appended after them.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust/braze_select/jsonschema/1-0-0",
            bannerClickAction.toBannerActionContexts(banner, bannerContainerId, bannerContainerType, bannerCount, filters) + conversationId.toNamedApiContext("SearchAPI"),
            SerpTeam.BANNER
        )
    }

    /**
     * Tracks banner modal selection.
     */
    fun trackBannerModalSelected(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        bannerContainerId: String,
        bannerContainerType: String,
        bannerId: BannerId,
        bannerType: BannerType,
        bannerPrimaryAction: BannerAction,
        bannerModal: Option<BannerModal>,
        bannerPosition: BannerPosition,
        bannerCount: Int,
        filters: List<Filter>,
        conversationId: ConversationId,
    ) {
        // Banner contexts for a modal selection are built from the separate banner fields, with
        // the optional modal passed through as an Option. The SearchAPI conversation is appended
        // last.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust/braze_select/jsonschema/1-0-0",
            bannerId.toBannerContexts(bannerContainerId, bannerContainerType, bannerType, bannerPrimaryAction, bannerModal, bannerPosition, bannerCount, filters) + conversationId.toNamedApiContext("SearchAPI"),
            SerpTeam.BANNER
        )
    }

    /**
     * Tracks promo banner selection.
     */
    fun trackPromoBannerSelected(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        promoBannerId: PromoBanner.Id,
        promoBannerType: PromoBanner.BannerType,
        promoBannerPosition: PromoBanner.Position,
    ) {
        // Promo banner selections carry no conversation context, only the contexts built from the
        // banner id, type and position.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust/braze_select/jsonschema/1-0-0",
            promoBannerId.toPromoBannerContexts(promoBannerType, promoBannerPosition),
            SerpTeam.BANNER
        )
    }

    // ===== VERTICAL (FINDER) EVENTS =====

    /**
     * Tracks list impression of finders.
     */
    fun trackFinderListImpressions(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        impressions: List<VerticalImpression>,
        conversationId: ConversationId,
    ) {
        // One vertical context per impression, followed by the SearchAPI conversation. An empty
        // impression list still sends the event with only the conversation.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/finder_impression/jsonschema/1-0-0",
            impressions.toVerticalContexts() + conversationId.toNamedApiContext("SearchAPI")
        )
    }

    /**
     * Tracks finder applied.
     */
    fun trackVerticalApplied(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        vertical: VerticalId,
        verticalPosition: VerticalIndex,
        conversationId: ConversationId,
    ) {
        // The vertical context includes its index in the list, so the same vertical at a different
        // slot produces a different context.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/finder_apply/jsonschema/1-0-0",
            listOf(
                vertical.toVerticalContextWithPosition(verticalPosition),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks a view of the vertical's landing list.
     */
    fun trackVerticalViewed(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        vertical: VerticalId,
    ) {
        // Builds the vertical context directly from the id's raw value with type LANDING. There is
        // no position and no conversation context.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/finder_view/jsonschema/1-0-0",
            listOf(ContextVerticalV1_2_0(vertical.value, type = ContextVerticalV1_2_0.Type.LANDING))
        )
    }

    /**
     * Tracks vertical removed.
     */
    fun trackVerticalRemoved(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        vertical: VerticalId,
        verticalPosition: VerticalIndex,
        conversationId: ConversationId,
    ) {
        // Same contexts as trackVerticalApplied, under the finder_remove schema.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/finder_remove/jsonschema/1-0-0",
            listOfNotNull(
                vertical.toVerticalContextWithPosition(verticalPosition),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    // ===== FILTER (APPLICABLE FILTER) EVENTS =====

    /**
     * Tracks applicable filters impression.
     */
    fun trackFinderImpressions(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        impressions: List<ApplicableFilterImpression>,
        vertical: VerticalId,
        verticalPosition: VerticalIndex,
        conversationId: ConversationId,
    ) {
        // Cuisine contexts for each shown filter come first, then the enclosing vertical with its
        // position, then the conversation.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/finder_impression/jsonschema/1-0-0",
            impressions.toCuisineContexts() + listOf(
                vertical.toVerticalContextWithPosition(verticalPosition),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks filter modal view.
     */
    fun trackFilterModalViewed(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        conversationId: ConversationId,
    ) {
        // Carries only the SearchAPI conversation context.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/filterModal_view/jsonschema/1-0-0",
            listOf(conversationId.toNamedApiContext("SearchAPI"))
        )
    }

    /**
     * Tracks cuisine filter applied or removed.
     */
    fun trackFilterApplied(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        vertical: VerticalId,
        verticalPosition: VerticalIndex,
        filter: FilterId,
        filterPosition: Option<ApplicableFilterId>,
        isSelectAction: Boolean,
        conversationId: ConversationId,
    ) {
        // The schema follows isSelectAction: true logs finder_apply and false logs finder_remove,
        // with identical contexts. The filter is always typed CUISINE, and an empty position is
        // passed as null.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            if (isSelectAction) {
                "iglu:jet.cust.discovery/finder_apply/jsonschema/1-0-0"
            } else {
                "iglu:jet.cust.discovery/finder_remove/jsonschema/1-0-0"
            },
            listOf(
                vertical.toVerticalContextWithPosition(verticalPosition),
                filter.toPositionedFinder(ContextFinderV1_1_4.Type.CUISINE, filterPosition.orNull()),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks filter toggle (add/remove).
     */
    fun trackFilterToggled(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        filter: FilterId,
        filterTrackingType: SuggestionSectionType,
        filterSource: ScreenPresentation,
        isSelectAction: Boolean,
        listComponentId: ListComponentId,
        textSearchConversationId: Option<ConversationId>,
        conversationId: ConversationId,
    ) {
        // The same select/remove schema choice as trackFilterApplied, hoisted into a local value.
        val schema = if (isSelectAction) {
            "iglu:jet.cust.discovery/finder_apply/jsonschema/1-0-0"
        } else {
            "iglu:jet.cust.discovery/finder_remove/jsonschema/1-0-0"
        }
        // The tracking section type may have no finder type. In that case the filter context is
        // omitted below, but the event is still sent with the other contexts.
        val type = filterTrackingType.toFinderType()
        // The component is always LIST, labelled from the text-search conversation if there is
        // one.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            schema,
            listOfNotNull(
                if (type != null) filter.toPositionedFinder(type) else null,
                filterSource.toViewTypeContext(),
                listComponentId.toDiscoveryComponent(
                    textSearchConversationId.toSearchResultsLabel(),
                    ContextDiscoveryComponentV1_0_2.Type.LIST
                ),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks cuisine "See more" interactions in filter modal.
     */
    fun trackCuisineSeeMore(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        conversationId: ConversationId,
    ) {
        // Carries a CUISINE finder context and the conversation, but no filter ids.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/finderComponent_seeMore/jsonschema/1-0-0",
            listOf(
                ContextFinderV1_1_4.Type.CUISINE.toFinderContext(),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    /**
     * Tracks removal of the applied filters, sorting and text search.
     */
    fun trackClearAll(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        source: ResetAction,
        filters: Map<FilterKey, Filter>,
        sortingType: SortingType,
        textSearchQuery: Option<TextSearchQuery>,
        textSearchQuerySource: Option<InputSource>,
        textSearchConversationId: Option<ConversationId>,
        conversationId: ConversationId,
    ) {
        // Reset contexts come first, then one finder per filter, each with none() as its input
        // type whatever its selection. After those come the sort finder, the optional query
        // context and the conversations. A map of three filters adds three finder contexts, minus
        // any whose builder returns null.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/finder_remove/jsonschema/1-0-0",
            source.toResetContexts() +
                filters.mapNotNull { (_, value) -> value.toFilterFinder(none()) } +
                listOfNotNull(
                    sortingType.toSortFinder(none()),
                    textSearchQuery.toTextSearchContext(textSearchQuerySource.toOptionalSuggestionLabel(), none()),
                    textSearchConversationId.toNamedSearchResults("DishSearchAPI"),
                    conversationId.toNamedApiContext("SearchAPI")
                )
        )
    }

    // ===== TEXT SEARCH EVENTS =====

    /**
     * Tracks text search view all.
     */
    fun trackTextSearchSeeAll(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        partnerId: PartnerId2,
        partnerPosition: Option<Position>,
        isSponsored: Boolean,
        deliveryMinimumOrderValue: Option<DisplayDeliveryMinimumOrderValue>,
        deliveryCostMinBand: Option<DisplayDeliveryFee>,
        deliveryCostMaxBand: Option<DisplayDeliveryFee>,
        listComponentId: ListComponentId,
        textSearchConversationId: ConversationId,
        conversationId: ConversationId,
    ) {
        // The text-search conversation is required here and is attached with toNamedApiContext
        // rather than the Option-based toNamedSearchResults. The component label is always the
        // fixed "text search result". listOf means every context must be non-null.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/textSearch_productSeeAll/jsonschema/1-0-0",
            listOf(
                partnerId.toPartnerContextWithDelivery(true, isSponsored, deliveryMinimumOrderValue, deliveryCostMinBand, deliveryCostMaxBand, partnerPosition),
                listComponentId.toDiscoveryComponent("text search result", ContextDiscoveryComponentV1_0_2.Type.LIST),
                textSearchConversationId.toNamedApiContext("DishSearchAPI"),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    // ===== LOCATION EVENTS =====

    /**
     * Tracks location change via deep link (tenant domain).
     */
    fun trackLocationDeepLink(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        slug: Location2.Slug,
        tenant: Tenant,
    ) {
        // Location events go to SerpTeam.LOCATION. The single context is built from the slug and
        // the tenant.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.location/location_deepLink/jsonschema/1-0-0",
            listOf(slug.toTenantLocationContext(tenant)),
            SerpTeam.LOCATION
        )
    }

    /**
     * Tracks location change by postcode.
     */
    fun trackLocationChange(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        postcode: DeliveryAddress.Postcode,
        tenant: Tenant,
    ) {
        // Shares the location_change schema with trackLocationChangeBySlug but builds its context
        // from a postcode instead of a slug.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.location/location_change/jsonschema/1-0-0",
            listOf(postcode.toLocationContext(tenant)),
            SerpTeam.LOCATION
        )
    }

    /**
     * Tracks location change with slug (tenant domain).
     */
    fun trackLocationChangeBySlug(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        slug: Location2.Slug,
        tenant: Tenant,
    ) {
        // Same context as trackLocationDeepLink under the location_change schema, so the two
        // differ only by schema.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.location/location_change/jsonschema/1-0-0",
            listOf(slug.toTenantLocationContext(tenant)),
            SerpTeam.LOCATION
        )
    }

    /**
     * Tracks location restored from recent addresses.
     */
    fun trackLocationRestored(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        externalAddressId: DeliveryAddress.ExternalAddressId,
        recentAddressType: AddressSource,
        postcode: DeliveryAddress.Postcode,
        tenant: Tenant,
    ) {
        // Adds the address source and the external address id to the postcode context, so restores
        // from different saved addresses can be told apart.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.location/location_restore/jsonschema/1-0-0",
            listOf(postcode.toLocationContext(tenant, recentAddressType, externalAddressId)),
            SerpTeam.LOCATION
        )
    }

    /**
     * Tracks location search selection.
     */
    fun trackLocationSearchSelected(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        addressType: ContextLocationV1_0_5.AddressType,
        addressId: String,
        addressSource: ContextLocationV1_0_5.AddressSource,
    ) {
        // The address id is a plain string passed straight to the location context together with
        // its type and source.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.location/locationSearch_select/jsonschema/1-0-0",
            listOf(addressType.toLocationContextById(addressId, addressSource)),
            SerpTeam.LOCATION
        )
    }

    // ===== LOCATION TOOLTIP EVENTS =====

    /**
     * Tracks location tooltip viewed.
     */
    fun trackAlertViewed(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        locationTooltipState: AddressPromptState,
    ) {
        // If the prompt state yields no alert, the event is still logged, with an empty context
        // list.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet/alert_view/jsonschema/1-0-0",
            listOfNotNull(locationTooltipState.toOptionalAlert()),
            SerpTeam.LOCATION
        )
    }

    /**
     * Tracks location tooltip card dismissed.
     */
    fun trackAlertDismissed(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        locationTooltip: AddressPromptType,
    ) {
        // One alert component context built from the prompt type.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet/alert_dismiss/jsonschema/1-0-0",
            listOf(locationTooltip.toAlertComponent()),
            SerpTeam.LOCATION
        )
    }

    /**
     * Tracks location tooltip card selection.
     */
    fun trackAlertSelected(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        locationTooltip: AddressPromptType,
    ) {
        // Same context as trackAlertDismissed, under the alert_select schema.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet/alert_select/jsonschema/1-0-0",
            listOf(locationTooltip.toAlertComponent()),
            SerpTeam.LOCATION
        )
    }

    // ===== DELIVERY COLLECTION TOGGLE EVENTS =====

    /**
     * Tracks delivery/collection toggle applied.
     */
    fun trackDeliveryToggleApplied(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        deliveryCollectionToggleMode: ToggleMode,
        conversationId: ConversationId,
    ) {
        // The toggle finder gets none() as its input type, unlike the list views, which pass the
        // toggle's own input type.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust.discovery/finder_apply/jsonschema/1-0-0",
            listOf(
                deliveryCollectionToggleMode.toDeliveryTypeFinder(none()),
                conversationId.toNamedApiContext("SearchAPI")
            )
        )
    }

    // ===== RETAIL MEDIA & AUCTION EVENTS =====

    /**
     * Tracks retail media banner impressions.
     */
    fun trackBranoTixImpressions(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        conversationId: ConversationId,
        bannerContainerId: String,
        bannerContainerType: String,
        banners: List<Banner>,
    ) {
        // Display-ad contexts are built from all banners with their container id and type,
        // followed by the conversation. This method uses the default SEARCH team, not DISPLAY_ADS.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.vent.branotix/branoTixPlacement_impression/jsonschema/1-0-0",
            banners.toDisplayAdContexts(bannerContainerId, bannerContainerType) +
                conversationId.toNamedApiContext("SearchAPI")
        )
    }

    /**
     * Tracks multi-card component load events.
     */
    fun trackMultiCardLoaded(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        conversationId: ConversationId,
        bannerContainerId: String,
        bannerContainerType: String,
        banners: List<Banner>,
    ) {
        // Builds the same contexts as trackBranoTixImpressions but logs them under the
        // multiCardComponent_load schema.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.cust/multiCardComponent_load/jsonschema/1-0-0",
            banners.toDisplayAdContexts(bannerContainerId, bannerContainerType) +
                conversationId.toNamedApiContext("SearchAPI")
        )
    }

    /**
     * Tracks retail media selection events.
     */
    fun trackBranoTixSelected(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        conversationId: ConversationId,
        bannerContainerId: String,
        bannerContainerType: String,
        banner: Banner,
        bannerPosition: BannerPosition,
        bannerCount: Int,
    ) {
        // The banner contexts carry the banner's position and the container's banner count. The
        // conversation context is appended last.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.vent.branotix/branoTixPlacement_select/jsonschema/1-0-0",
            banner.toBannerBranoTix(bannerContainerId, bannerContainerType, bannerPosition, bannerCount) +
                conversationId.toNamedApiContext("SearchAPI")
        )
    }

    /**
     * Tracks auction service impressions for retail media partners.
     */
    fun trackAuctionImpressions(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        impressions: List<BranoTixPartnerImpression>,
        auctionId: Option<AuctionId>,
    ) {
        // Contexts are built from all partner impressions together with the optional auction id.
        // This event goes to DISPLAY_ADS, unlike the banner-based impressions above.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.vent.branotix/branoTixPlacement_impression/jsonschema/1-0-0",
            impressions.toBranoTixContexts(auctionId),
            SerpTeam.DISPLAY_ADS
        )
    }

    /**
     * Tracks auction service partner selection.
     */
    fun trackAuctionSelected(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        auctionId: AuctionId,
        partnerId: PartnerId2,
        position: Position,
        campaignId: CampaignId? = null,
    ) {
        // campaignId defaults to null and is passed through unchanged when absent. Exactly one
        // context is sent.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.vent.branotix/branoTixPlacement_select/jsonschema/1-0-0",
            listOf(auctionId.toBranoTixPartner(partnerId, position, campaignId)),
            SerpTeam.DISPLAY_ADS
        )
    }

    /**
     * Tracks display ads vertical impressions.
     */
    fun trackDisplayAdImpression(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        verticalId: VerticalId,
    ) {
        // One product context built from the vertical id, sent under DISPLAY_ADS with no
        // conversation context.
        logUserInteractionIfEnabled(
            logUserInteraction,
            isSnowplowEnabled,
            "iglu:jet.vent.branotix/branoTixPlacement_impression/jsonschema/1-0-0",
            listOf(verticalId.toBranoTixProduct()),
            SerpTeam.DISPLAY_ADS
        )
    }
}
