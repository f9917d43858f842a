/*
 * Converts search, placement, address and banner domain values into analytics context entities,
 * most of them returned as SelfDescribing so callers can attach them to tracking events. Each
 * function picks enum constants, unwraps Option values with fold or orNull into nullable fields,
 * and fills fixed literals. The list variants apply the same mapping to each impression. Banner
 * and carousel functions return a container component first, then one card or attribution context
 * per banner. A private chain resolves action targets and campaign names from banner actions,
 * modals and tracking info, matching them against a filter list supplied by the caller. No
 * function keeps state between calls.
 */
package app.impression

import address.AddressPromptState
import address.AddressPromptType
import address.AddressSource
import address.RecentSearch as DeliveryAddress
import app.display2.DisplayDeliveryFee
import app.display2.DisplayDeliveryMinimumOrderValue
import app.model2.ConversationId
import app.model2.Location2
import app.model2.Tenant
import app.placement.ApplicableFilterId
import app.placement.AuctionId
import app.placement.Banner
import app.placement.BannerAction
import app.placement.BannerId
import app.placement.BannerModal
import app.placement.BannerModalAction
import app.placement.BannerPosition
import app.placement.CampaignId
import app.placement.CarouselSource
import app.placement.DealId
import app.placement.Direction
import app.placement.Edge
import app.placement.CampaignName
import app.placement.Filter
import app.placement.FilterAction
import app.placement.FilterId
import app.placement.NavigationName
import app.placement.PartnerId2
import app.placement.PlacementMode
import app.placement.Position
import app.placement.ProductId
import app.placement.ProductPosition
import app.placement.SuggestionSectionType
import app.placement.TrackingInfo
import app.placement.VerticalId
import app.placement.VerticalIndex
import app.placement.VerticalPage
import app.placement.VisibilityPercentage
import app.search.CtaAction
import app.search.FilterOrigin
import app.search.InputSource
import app.search.ListComponentId
import app.search.PromoBanner
import app.search.ResetAction
import app.search.ScreenPresentation
import app.search.ToggleMode
import app.search2.postcodeOf
import app.search2.postcodeOf
import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.cust.ContextBrazeCardV1_0_1
import com.privomex.analytics.model.cust.ContextBrazeCardV2_0_1
import com.privomex.analytics.model.cust.ContextBrazeComponentV1_3_0
import com.privomex.analytics.model.cust.ContextMultiCardComponentV1_1_0
import com.privomex.analytics.model.cust.ContextNavigationV1_1_0
import com.privomex.analytics.model.cust.ContextOfferV1_1_2
import com.privomex.analytics.model.cust.ContextPartnerV1_1_1
import com.privomex.analytics.model.cust.ContextProductV1_0_5
import com.privomex.analytics.model.cust.discovery.ContextAlgoV1_0_0
import com.privomex.analytics.model.cust.discovery.ContextCardV1_0_0
import com.privomex.analytics.model.cust.discovery.ContextDiscoveryComponentV1_0_2
import com.privomex.analytics.model.cust.discovery.ContextFinderV1_1_4
import com.privomex.analytics.model.cust.discovery.ContextVerticalV1_2_0
import com.privomex.analytics.model.cust.discovery.ContextViewTypeV1_1_0
import com.privomex.analytics.model.cust.location.ContextLocationV1_0_5
import com.privomex.analytics.model.vent.branotix.ContextBranoTixAttributionV2_0_0
import com.privomex.analytics.model.vent.branotix.ContextBranoTixAttributionV2_0_1
import com.privomex.analytics.model.vent.branotix.ContextBranoTixAttributionV2_0_2
import com.privomex.serp.api.api.model.TextSearchQuery
import com.privomex.serp.api.api.model.restaurantsearch.BannerType
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import fp.flatMap
import fp.fold
import fp.orElse
import fp.orNull
import functional.types.Option2 as Option
import restaurant.sorting.SortingType
import tracking.SelfDescribing

/**
 * Saved addresses map to the address-book type, while postcode and both places sources are
 * reported as recent. UNKNOWN yields null, so callers leave the address type empty.
 */
fun AddressSource.toAddressType(): ContextLocationV1_0_5.AddressType? = when (this) {
    AddressSource.SAVED_ADDRESS -> ContextLocationV1_0_5.AddressType.ADDRESSBOOK
    AddressSource.POSTCODE -> ContextLocationV1_0_5.AddressType.RECENT
    AddressSource.GOOGLE_PLACES -> ContextLocationV1_0_5.AddressType.RECENT
    AddressSource.GOOGLE_PLACES_V2 -> ContextLocationV1_0_5.AddressType.RECENT
    AddressSource.UNKNOWN -> null
}

/**
 * States without an alert name fall to the else branch and return null, so only the three listed
 * prompt states produce an ALERT component. The names match those that toAlertComponent gives the
 * corresponding prompt types, so the two functions must stay in step.
 */
fun AddressPromptState.toOptionalAlert(): SelfDescribing? {
    val alertName = when (this) {
        AddressPromptState.SHOW_PROXIMITY_WARNING -> "serpAddressProximityWarning"
        AddressPromptState.SHOW_NEARBY_ADDRESS_CANDIDATE -> "serpChangeAddressSuggestion"
        AddressPromptState.SHOW_ADDRESS_AUTO_SWITCH_WITH_UNDO -> "serpAddressAutoswitched"
        else -> null
    }
    return alertName?.let { ContextComponentV1_0_1(it, ContextComponentV1_0_1.Type.ALERT) }
}

/**
 * The when is exhaustive over AddressPromptType, so this always returns a component. A new prompt
 * type will not compile until it gets a name here.
 */
fun AddressPromptType.toAlertComponent(): SelfDescribing {
    val alertName = when (this) {
        AddressPromptType.PROXIMITY_WARNING -> "serpAddressProximityWarning"
        AddressPromptType.NEARBY_ADDRESS_CANDIDATE -> "serpChangeAddressSuggestion"
        AddressPromptType.AUTO_SWITCH_WITH_UNDO -> "serpAddressAutoswitched"
    }
    return ContextComponentV1_0_1(alertName, ContextComponentV1_0_1.Type.ALERT)
}

/**
 * Only the address type and id come from the arguments, and a missing or empty external id is sent
 * as null. All other positional fields stay null except the last, which is filled by postcodeOf
 * for the tenant.
 */
fun DeliveryAddress.Postcode.toLocationContext(
    tenant: Tenant,
    addressType: AddressSource? = null,
    addressId: DeliveryAddress.ExternalAddressId? = null,
): SelfDescribing = ContextLocationV1_0_5(
    addressType?.toAddressType(),
    addressId?.value?.takeIf { it.isNotEmpty() },
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    postcodeOf(tenant),
)

/**
 * An empty id becomes null, so an empty string never reaches the context as an address id. Fields
 * after the source take the constructor defaults.
 */
fun ContextLocationV1_0_5.AddressType.toLocationContextById(
    addressId: String,
    addressSource: ContextLocationV1_0_5.AddressSource,
): SelfDescribing = ContextLocationV1_0_5(
    this,
    addressId.ifEmpty { null },
    addressSource,
)

/**
 * Sets only the final field, from postcodeOf for the tenant; every earlier field is null.
 */
fun Location2.Slug.toTenantLocationContext(tenant: Tenant): SelfDescribing = ContextLocationV1_0_5(
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    postcodeOf(tenant),
)

/**
 * Returns null when no query is present. Otherwise it builds a TEXT_SEARCH finder whose source may
 * itself be null when the filter origin option is empty.
 */
fun Option<TextSearchQuery>.toTextSearchContext(
    name: String? = null,
    filterInputType: Option<FilterOrigin>,
): SelfDescribing? = fold(null) { toTextSearchFinder(name, filterInputType, it) }

/**
 * The positional order is type, name, query text, then the fourth slot, which toPositionedFinder
 * fills with a position and which stays null here, then the source.
 */
private fun toTextSearchFinder(name: String?, filterInputType: Option<FilterOrigin>, query: TextSearchQuery) =
    ContextFinderV1_1_4(
        ContextFinderV1_1_4.Type.TEXT_SEARCH,
        name,
        query.query,
        null,
        filterInputType.toFinderSource(),
    )

/**
 * Unlike toTextSearchContext, this requires a query and sets no source.
 */
fun TextSearchQuery.toNamedTextSearchFinder(name: String?): SelfDescribing = ContextFinderV1_1_4(
    ContextFinderV1_1_4.Type.TEXT_SEARCH,
    name,
    query,
)

/**
 * Each sort type maps to a fixed lowercase name; NEAREST, for example, is reported as "distance"
 * rather than under its constant name. The when is exhaustive, so a new SortingType must be added
 * here.
 */
fun SortingType.toSortFinder(filterInputType: Option<FilterOrigin>): SelfDescribing {
    val finder = ContextFinderV1_1_4(
        ContextFinderV1_1_4.Type.SORT,
        when (this) {
            SortingType.BEST_MATCH -> "best_match"
            SortingType.NEAREST -> "distance"
            SortingType.RATING -> "rating"
            SortingType.MIN_ORDER -> "minimum_order"
            SortingType.DELIVERY_FEE -> "delivery_fee"
        },
        null,
        null,
        filterInputType.toFinderSource(),
    )
    return finder
}

/**
 * Reports the toggle mode as the finder name under DELIVERY_TYPE, with source handling like the
 * other finders.
 */
fun ToggleMode.toDeliveryTypeFinder(filterInputType: Option<FilterOrigin>): SelfDescribing = ContextFinderV1_1_4(
    ContextFinderV1_1_4.Type.DELIVERY_TYPE,
    when (this) {
        ToggleMode.DELIVERY -> "delivery"
        ToggleMode.COLLECTION -> "collection"
    },
    null,
    null,
    filterInputType.toFinderSource(),
)

/**
 * An empty option yields a null source. USER_INPUT becomes USER and a BANNER origin becomes
 * SERP_MULTI_BANNER. toVerticalSourceValue repeats this mapping for vertical contexts, so both
 * need changing together.
 */
fun Option<FilterOrigin>.toFinderSource(): ContextFinderV1_1_4.Source? = fold(null) { filterOrigin ->
    when (filterOrigin) {
        app.search.FilterOrigin.USER_INPUT -> ContextFinderV1_1_4.Source.USER
        app.search.FilterOrigin.PRE_APPLIED -> ContextFinderV1_1_4.Source.PRE_APPLIED
        app.search.FilterOrigin.BANNER -> ContextFinderV1_1_4.Source.SERP_MULTI_BANNER
    }
}

/**
 * The conversation id goes first and the name second, the same order toNamedApiContext uses.
 */
private fun toApiContext(name: String, conversationId: ConversationId) = ContextApiV1_0_0(
    conversationId.value,
    name,
)

/**
 * BANNER has no view type, so it returns null and callers attach no view-type context.
 */
fun ScreenPresentation.toViewTypeContext(): SelfDescribing? {
    val type = when (this) {
        ScreenPresentation.PRIMARY -> ContextViewTypeV1_1_0.Type.PRIMARY
        ScreenPresentation.MODAL -> ContextViewTypeV1_1_0.Type.MODAL
        ScreenPresentation.BANNER -> null
    }
    return type?.let { ContextViewTypeV1_1_0(it) }
}

fun InputSource.toSuggestionLabel(): String = when (this) {
    InputSource.USER_INPUT -> "typed term"
    InputSource.SUGGESTION -> "predicted term"
}

/**
 * Null when the input source is absent.
 */
fun Option<InputSource>.toOptionalSuggestionLabel(): String? = fold(null) { it.toSuggestionLabel() }

/**
 * Only four section types have finder types. Any other section maps to null, which makes
 * toFilterFinder drop that filter entirely.
 */
fun SuggestionSectionType.toFinderType(): ContextFinderV1_1_4.Type? = when (this) {
    SuggestionSectionType.CUISINE -> ContextFinderV1_1_4.Type.CUISINE
    SuggestionSectionType.REFINEMENT -> ContextFinderV1_1_4.Type.REFINEMENT
    SuggestionSectionType.OFFER -> ContextFinderV1_1_4.Type.OFFER
    SuggestionSectionType.CAMPAIGN -> ContextFinderV1_1_4.Type.CAMPAIGN
    else -> null
}

/**
 * The sponsored flag is reported only when allowSponsoredPartner is true; otherwise it is forced
 * to false. Absent options become null fields, and the sixth field is always null here.
 */
fun PartnerId2.toPartnerContextWithDelivery(
    allowSponsoredPartner: Boolean,
    isSponsored: Boolean,
    deliveryMinimumOrderValue: Option<DisplayDeliveryMinimumOrderValue>,
    deliveryCostMinBand: Option<DisplayDeliveryFee>,
    deliveryCostMaxBand: Option<DisplayDeliveryFee>,
    position: Option<Position>,
): SelfDescribing = ContextPartnerV1_1_1(
    value,
    if (allowSponsoredPartner) isSponsored else false,
    deliveryMinimumOrderValue.orNull()?.value,
    deliveryCostMinBand.orNull()?.value,
    deliveryCostMaxBand.orNull()?.value,
    null,
    position.orNull()?.value,
)

/**
 * Uses the same field layout as toPartnerContextWithDelivery for each impression. The difference
 * is that every impression carries a position, so that field is never unwrapped from an option.
 */
fun List<PartnerImpression>.toPartnerContexts(allowSponsoredPartner: Boolean): List<SelfDescribing> = map {
    ContextPartnerV1_1_1(
        it.restaurantId.value,
        if (allowSponsoredPartner) it.isSponsored else false,
        it.deliveryMinimumOrderValue.orNull()?.value,
        it.deliveryCostMinBand.orNull()?.value,
        it.deliveryCostMaxBand.orNull()?.value,
        null,
        it.restaurantPosition.value,
    )
}

/**
 * A minimal partner context that carries only the id.
 */
fun PartnerId2.toPartnerContext(): SelfDescribing = ContextPartnerV1_1_1(
    value,
)

/**
 * Positions of zero or below are sent as null. For example, index 0 gives null and index 3 gives
 * 3.
 */
fun VerticalId.toVerticalContextWithPosition(position: VerticalIndex): SelfDescribing = ContextVerticalV1_2_0(
    value,
    position.value.takeIf { it > 0 },
)

/**
 * Null when no vertical page is selected.
 */
fun Option<VerticalPage>.toVerticalContextOf(filterInputType: Option<FilterOrigin>): SelfDescribing? =
    fold(null) { toVerticalContext(filterInputType, it) }

/**
 * The position is left null; only the vertical id and source are set.
 */
private fun toVerticalContext(filterInputType: Option<FilterOrigin>, page: VerticalPage) =
    ContextVerticalV1_2_0(
        page.verticalId.value,
        null,
        filterInputType.toVerticalSource(),
    )

fun ContextFinderV1_1_4.Type.toFinderContext(): SelfDescribing = ContextFinderV1_1_4(
    this,
)

/**
 * Returns null when the filter's tracking type has no finder type (see toFinderType), so
 * unsupported filters produce no context. The filter id is used as the finder name.
 */
fun Filter.toFilterFinder(filterInputType: Option<FilterOrigin>): SelfDescribing? = trackingType.toFinderType()?.let { type ->
    ContextFinderV1_1_4(
        type,
        id.value,
        null,
        null,
        filterInputType.toFinderSource(),
    )
}

/**
 * The filter id goes in the name slot and the optional position in the fourth slot; the query and
 * source stay empty.
 */
fun FilterId.toPositionedFinder(type: ContextFinderV1_1_4.Type, position: ApplicableFilterId? = null): SelfDescribing = ContextFinderV1_1_4(
    type,
    value,
    null,
    position?.value,
)

/**
 * Every impression is reported as a CUISINE finder, whatever the filter's own type, with its
 * position in the fourth slot.
 */
fun List<ApplicableFilterImpression>.toCuisineContexts(): List<SelfDescribing> = map {
    ContextFinderV1_1_4(
        ContextFinderV1_1_4.Type.CUISINE,
        it.filterId.value,
        null,
        it.filterPosition.value,
    )
}

/**
 * Sets the product id and position; the two middle fields stay null.
 */
fun ProductId.toProductPositionContext(position: ProductPosition): SelfDescribing = ContextProductV1_0_5(
    value,
    null,
    null,
    position.value,
)

/**
 * Applies the same layout as toProductPositionContext to each impression, in list order.
 */
fun List<ProductImpression>.toProductContexts(): List<SelfDescribing> = map {
    ContextProductV1_0_5(
        it.productId.value,
        null,
        null,
        it.productPosition.value,
    )
}

/**
 * Null when there are no deal impressions. Otherwise it returns one offer per deal, all sharing
 * the given amount, value, status and type.
 */
fun Option<List<DealImpression>>.toOptionalOffers(
    minOrderAmount: Double? = null,
    value: Double? = null,
    status: ContextOfferV1_1_2.Status? = null,
    name: String? = null,
    type: ContextOfferV1_1_2.Type? = null,
): List<SelfDescribing>? = fold(null) { toOfferContexts(minOrderAmount, value, status, type, it) }

private fun toOfferContexts(
    minOrderAmount: Double?,
    value: Double?,
    status: ContextOfferV1_1_2.Status?,
    type: ContextOfferV1_1_2.Type?,
    dealImpressionsList: List<DealImpression>,
) = dealImpressionsList.map {
    it.toDealOffer(
        minOrderAmount,
        value,
        status,
        type,
    )
}

/**
 * Applies the same rule as toVerticalContextWithPosition, turning non-positive positions into
 * null.
 */
fun List<VerticalImpression>.toVerticalContexts(): List<SelfDescribing> = map { vertical ->
    val position = vertical.verticalPosition.value.takeIf { it > 0 }
    ContextVerticalV1_2_0(vertical.verticalId.value, position)
}

/**
 * A reset yields two contexts. The first is a finder named "all" whose type tells the button from
 * the link. The second is a view type: the button maps to MODAL and the link to PRIMARY.
 */
fun ResetAction.toResetContexts(): List<SelfDescribing> {
    val finder = ContextFinderV1_1_4(
        when (this) {
            ResetAction.RESET_BUTTON -> ContextFinderV1_1_4.Type.RESET_FILTERS
            ResetAction.RESET_LINK -> ContextFinderV1_1_4.Type.CLEAR_ALL_FILTERS
        },
        "all",
    )
    val viewType = ContextViewTypeV1_1_0(
        when (this) {
            ResetAction.RESET_BUTTON -> ContextViewTypeV1_1_0.Type.MODAL
            ResetAction.RESET_LINK -> ContextViewTypeV1_1_0.Type.PRIMARY
        },
    )
    return listOf(
        finder,
        viewType,
    )
}

/**
 * A null input yields null, so callers can pass an optional direction straight through.
 */
fun Direction?.toNavigationDirection(): ContextNavigationV1_1_0.Direction? = this?.let {
    when (it) {
        Direction.LEFT -> ContextNavigationV1_1_0.Direction.LEFT
        Direction.RIGHT -> ContextNavigationV1_1_0.Direction.RIGHT
        Direction.UP -> ContextNavigationV1_1_0.Direction.UP
        Direction.DOWN -> ContextNavigationV1_1_0.Direction.DOWN
    }
}

/**
 * A null input yields null; only the TOP and END edges exist to map.
 */
fun Edge?.toNavigationPosition(): ContextNavigationV1_1_0.Position? = this?.let {
    when (it) {
        Edge.TOP -> ContextNavigationV1_1_0.Position.TOP
        Edge.END -> ContextNavigationV1_1_0.Position.END
    }
}

/**
 * The navigation name is the layout's enum name in lowercase, so CAROUSEL becomes "carousel". Each
 * optional argument becomes a null field when absent.
 */
fun LayoutType.toNavigationContext(
    source: PlacementMode? = null,
    direction: Direction? = null,
    position: Edge? = null,
): ContextNavigationV1_1_0 = ContextNavigationV1_1_0(
    name.lowercase(),
    source.toNavigationSource(),
    direction.toNavigationDirection(),
    position.toNavigationPosition(),
)

/**
 * Works like LayoutType.toNavigationContext but uses the given name as-is.
 */
fun NavigationName.toNavigationContextFromItem(
    source: PlacementMode? = null,
    direction: Direction? = null,
    position: Edge? = null,
): ContextNavigationV1_1_0 = ContextNavigationV1_1_0(
    value,
    source.toNavigationSource(),
    direction.toNavigationDirection(),
    position.toNavigationPosition(),
)

/**
 * The when covers null explicitly, so a missing placement mode gives a null source.
 */
fun PlacementMode?.toNavigationSource(): ContextNavigationV1_1_0.Source? = when (this) {
    PlacementMode.CAROUSEL -> ContextNavigationV1_1_0.Source.CAROUSEL

    PlacementMode.PRE_APPLIED -> ContextNavigationV1_1_0.Source.PRE_APPLIED

    null -> null
}

/**
 * Null when no conversation id exists.
 */
fun Option<ConversationId>.toNamedSearchResults(name: String): SelfDescribing? = fold(null) { toApiContext(name, it) }

/**
 * The label depends only on whether a conversation id is present: absent gives "search results"
 * and present gives "text search result".
 */
fun Option<ConversationId>.toSearchResultsLabel(): String =
    if (this is Option.None) "search results" else "text search result"

fun CtaAction.toBannerActionContexts(
    banner: Banner,
    bannerContainerId: String,
    bannerContainerType: String,
    bannerCount: Int,
    filters: List<Filter>,
): List<SelfDescribing> {
    // The container type is matched by exact enum name. Any unmatched string, including one that
    // differs only in case, falls back to CAROUSEL.
    val type = ContextMultiCardComponentV1_1_0.Type.entries.find { it.name == bannerContainerType } ?: ContextMultiCardComponentV1_1_0.Type.CAROUSEL

    val component = ContextMultiCardComponentV1_1_0(bannerContainerId, type, null, bannerCount)
    val actionType = toActionType()
    // Only primary and secondary CTA clicks look up a modal action. A DISMISS, or a banner without
    // a modal, leaves it null, so the card carries no targets.
    val modalAction = when (this) {
        CtaAction.PRIMARY_CTA_CLICK -> banner.modal.orNull()?.primaryAction

        CtaAction.SECONDARY_CTA_CLICK -> banner.modal.orNull()?.secondaryAction

        else -> null
    }
    // The targets come from the chosen modal action resolved against the filters. The last field
    // is the campaign name from resolveModalLink, and the banner position stays null here.
    val card = ContextBrazeCardV2_0_1(
        banner.id.value,
        "modal|null",
        null,
        actionType,
        100,
        null,
        modalAction?.fold(null) { it.toFilterTrackingList(filters) },
        resolveModalLink(banner.primaryAction, banner.modal),
    )
    return listOf(component, card)
}

/**
 * The receiver is the auction id. The partner id, position and optional campaign id fill the
 * remaining fields, with entity type PRODUCT.
 */
fun AuctionId.toBranoTixPartner(
    restaurantId: PartnerId2,
    position: Position,
    campaignId: CampaignId?,
): SelfDescribing = ContextBranoTixAttributionV2_0_2(
    ContextBranoTixAttributionV2_0_2.Provider.TOPSORT,
    value,
    ContextBranoTixAttributionV2_0_2.EntityType.PRODUCT,
    restaurantId.value,
    position.value,
    campaignId?.value,
)

/**
 * The vertical id fills the slot that toBranoTixPartner fills with an auction id. Only provider,
 * id and entity type are set.
 */
fun VerticalId.toBranoTixProduct(): SelfDescribing = ContextBranoTixAttributionV2_0_0(
    ContextBranoTixAttributionV2_0_0.Provider.TOPSORT,
    value,
    ContextBranoTixAttributionV2_0_0.EntityType.PRODUCT,
)

/**
 * Wraps the carousel source's value as the algorithm context.
 */
fun CarouselSource.toAlgoContext(): SelfDescribing = ContextAlgoV1_0_0(
    value,
)

/**
 * Returns the container first, then one card per impression in list order. An empty list still
 * yields the container alone.
 */
fun List<BannerImpression>.toMultiBannerContexts(
    bannerContainerId: String,
    bannerContainerType: String,
    bannerCount: Int,
): List<SelfDescribing> {
    val containerType = ContextMultiCardComponentV1_1_0.Type.entries.find { it.name == bannerContainerType }
        ?: ContextMultiCardComponentV1_1_0.Type.CAROUSEL
    return listOf<SelfDescribing>(
        ContextMultiCardComponentV1_1_0(
            bannerContainerId,
            containerType,
            null,
            bannerCount,
        ),
    ) + map {
        // An impression without a position leaves the card position null; the action type and
        // targets are never set for impressions.
        ContextBrazeCardV2_0_1(
            it.bannerId.value,
            it.bannerType.toBannerTypeName(),
            it.bannerPosition.orNull()?.value,
            null,
            null,
            null,
            null,
            resolveModalLink(it.bannerPrimaryAction, it.bannerModal),
        )
    }
}

/**
 * Builds the container and a single CARD_CLICK card. The targets come from the primary action's
 * target resolved with that action's own tracking info, so Modal and CopyCode targets yield null.
 */
fun BannerId.toBannerContexts(
    bannerContainerId: String,
    bannerContainerType: String,
    bannerType: BannerType,
    bannerPrimaryAction: BannerAction,
    bannerModal: Option<BannerModal>,
    bannerPosition: BannerPosition,
    bannerCount: Int,
    filters: List<Filter>,
): List<SelfDescribing> = listOf(
    ContextMultiCardComponentV1_1_0(
        bannerContainerId,
        ContextMultiCardComponentV1_1_0.Type.entries.find { it.name == bannerContainerType } ?: ContextMultiCardComponentV1_1_0.Type.CAROUSEL,
        null,
        bannerCount,
    ),
    ContextBrazeCardV2_0_1(
        value,
        bannerType.toBannerTypeName(),
        bannerPosition.value,
        ContextBrazeCardV2_0_1.ActionType.CARD_CLICK,
        100,
        null,
        bannerPrimaryAction.target.resolvedTargets(bannerPrimaryAction.trackingInfo, filters),
        resolveModalLink(bannerPrimaryAction, bannerModal),
    ),
)

/**
 * The container count is the list size. Each banner becomes either an attribution or a card
 * depending on its source. Positions are 1-based, so the third banner gets position 3.
 */
fun List<Banner>.toDisplayAdContexts(bannerContainerId: String, bannerContainerType: String): List<SelfDescribing> {
    val containerType = ContextMultiCardComponentV1_1_0.Type.entries.find { it.name == bannerContainerType } ?: ContextMultiCardComponentV1_1_0.Type.CAROUSEL
    return listOf<SelfDescribing>(
        ContextMultiCardComponentV1_1_0(
            bannerContainerId,
            containerType,
            null,
            size,
        ),
    ) + mapIndexed { index, banner ->
        if (banner.source.value == "displayAds") {
            // Only banners whose source value is exactly "displayAds" get an attribution; its
            // auction id is null when the banner has none.
            ContextBranoTixAttributionV2_0_1(
                ContextBranoTixAttributionV2_0_1.Provider.TOPSORT,
                banner.auctionId.orNull()?.value,
                ContextBranoTixAttributionV2_0_1.EntityType.BANNER,
                null,
                index + 1,
            )
        } else {
            // Every other banner gets a card with only its id, type name and position.
            ContextBrazeCardV2_0_1(
                banner.id.value,
                banner.type.toBannerTypeName(),
                index + 1,
            )
        }
    }
}

/**
 * Partners without their own auction id are skipped. When the shared auctionId option is present,
 * it replaces every partner's id; otherwise each partner keeps its own. For example, shared A1
 * gives A1 for all, and an absent shared id leaves each partner with its own.
 */
fun List<BranoTixPartnerImpression>.toBranoTixContexts(
    auctionId: Option<AuctionId>,
): List<SelfDescribing> = buildList {
    this@toBranoTixContexts.forEach { item ->
        item.auctionId?.let { partnerAuctionId ->
            ContextBranoTixAttributionV2_0_2(
                ContextBranoTixAttributionV2_0_2.Provider.TOPSORT,
                auctionId.fold(partnerAuctionId) { it }.value,
                ContextBranoTixAttributionV2_0_2.EntityType.PRODUCT,
                item.restaurantId.value,
                item.position.value,
                item.campaignId?.value,
            ).let { add(it) }
        }
    }
}

/**
 * Returns the container plus one banner attribution. Unlike toDisplayAdContexts, the position is
 * supplied by the caller rather than derived from a list index.
 */
fun Banner.toBannerBranoTix(
    bannerContainerId: String,
    bannerContainerType: String,
    bannerPosition: BannerPosition,
    bannerCount: Int,
): List<SelfDescribing> = listOf(
    ContextMultiCardComponentV1_1_0(
        bannerContainerId,
        ContextMultiCardComponentV1_1_0.Type.entries.find { it.name == bannerContainerType } ?: ContextMultiCardComponentV1_1_0.Type.CAROUSEL,
        null,
        bannerCount,
    ),
    ContextBranoTixAttributionV2_0_1(
        ContextBranoTixAttributionV2_0_1.Provider.TOPSORT,
        auctionId.orNull()?.value,
        ContextBranoTixAttributionV2_0_1.EntityType.BANNER,
        null,
        bannerPosition.value,
    ),
)

/**
 * The container here passes only id and type, so its count falls to the constructor default. The
 * card uses the same fixed type name as toBannerActionContexts.
 */
fun BannerModalImpression.toModalContexts(
    bannerContainerId: String,
    bannerContainerType: String,
): List<SelfDescribing> = listOf(
    ContextMultiCardComponentV1_1_0(
        bannerContainerId,
        ContextMultiCardComponentV1_1_0.Type.entries.find { it.name == bannerContainerType } ?: ContextMultiCardComponentV1_1_0.Type.CAROUSEL,
    ),
    ContextBrazeCardV2_0_1(
        bannerId.value,
        "modal|null",
        bannerPosition.value,
        null,
        null,
        null,
        null,
        resolveModalLink(
            bannerPrimaryAction,
            bannerModal,
        ),
    ),
)

/**
 * UNKNOWN reuses the slim-info name, so unknown types cannot be told apart from SLIM_INFO in
 * tracking.
 */
fun BannerType.toBannerTypeName(): String = when (this) {
    BannerType.SLIM_INFO -> "banner|slim-info"
    BannerType.SLIM_BOLD -> "banner|slim-bold"
    BannerType.SLIM_CTA -> "banner|slim-cta"
    BannerType.PASTEL -> "banner|pastel"
    BannerType.TALL_AND_WIDE -> "banner|tall-and-wide"
    BannerType.UNKNOWN -> "banner|slim-info"
}

/**
 * Carries the number of banners in the fourth field.
 */
fun PromoBanner.Count.toBrazeCarouselComponent(): SelfDescribing = ContextBrazeComponentV1_3_0(
    "serp_multi_banner",
    ContextBrazeComponentV1_3_0.Type.CAROUSEL,
    null,
    value,
)

/**
 * Reports a failed banner fetch with "api_error" in the third field and no count.
 */
fun PromoBanner.ApiError.toApiErrorComponent(): SelfDescribing = ContextBrazeComponentV1_3_0(
    "serp_multi_banner",
    ContextBrazeComponentV1_3_0.Type.CAROUSEL,
    "api_error",
)

/**
 * Returns the carousel component first, then one CARD_CLICK card for the given banner.
 */
fun PromoBanner.Id.toPromoBannerContexts(
    promoBannerType: PromoBanner.BannerType,
    promoBannerPosition: PromoBanner.Position,
): List<SelfDescribing> = listOf(
    ContextBrazeComponentV1_3_0(
        "serp_multi_banner",
        ContextBrazeComponentV1_3_0.Type.CAROUSEL,
    ),
    ContextBrazeCardV1_0_1(
        value,
        promoBannerType.toBrazeCardType(),
        promoBannerPosition.value,
        ContextBrazeCardV1_0_1.ActionType.CARD_CLICK,
        100,
    ),
)

/**
 * Returns the carousel first, then one card per impression. Missing positions become null and no
 * action type is set.
 */
fun List<PromoBannerImpression>.toBrazeCardContexts(): List<SelfDescribing> {
    val carousel = ContextBrazeComponentV1_3_0(
        "serp_multi_banner",
        ContextBrazeComponentV1_3_0.Type.CAROUSEL,
    )
    val cards = map {
        ContextBrazeCardV1_0_1(
            it.promoBannerId.value,
            it.promoBannerType.toBrazeCardType(),
            it.promoBannerPosition.orNull()?.value,
            null,
            100,
        )
    }
    return listOf<SelfDescribing>(carousel) + cards
}

/**
 * Only the three slim types map directly; every other type falls back to BANNER_SLIM_INFO.
 */
fun PromoBanner.BannerType.toBrazeCardType(): ContextBrazeCardV1_0_1.Type = when (this) {
    PromoBanner.BannerType.BANNER_SLIM_INFO -> ContextBrazeCardV1_0_1.Type.BANNER_SLIM_INFO
    PromoBanner.BannerType.BANNER_SLIM_BOLD -> ContextBrazeCardV1_0_1.Type.BANNER_SLIM_BOLD
    PromoBanner.BannerType.BANNER_SLIM_CTA -> ContextBrazeCardV1_0_1.Type.BANNER_SLIM_CTA
    else -> ContextBrazeCardV1_0_1.Type.BANNER_SLIM_INFO
}

/**
 * The when is exhaustive over CtaAction, so a new action must be added here.
 */
fun CtaAction.toActionType(): ContextBrazeCardV2_0_1.ActionType = when (this) {
    CtaAction.PRIMARY_CTA_CLICK -> ContextBrazeCardV2_0_1.ActionType.PRIMARY_CTA
    CtaAction.SECONDARY_CTA_CLICK -> ContextBrazeCardV2_0_1.ActionType.SECONDARY_CTA
    CtaAction.DISMISS -> ContextBrazeCardV2_0_1.ActionType.DISMISS
}

/**
 * Delegates to target resolution using this action's own tracking info.
 */
private fun BannerModalAction.toFilterTrackingList(
    filters: List<Filter>,
): List<ContextBrazeCardV2_0_1.ActionTargetTyp>? = target.resolvedTargets(
    trackingInfo,
    filters,
)

/**
 * Modal and CopyCode targets return null, so the card gets no target list. Url targets give
 * "url|<url>". PartnerMenu gives the partner entry followed by whatever the tracking info resolves
 * to.
 */
private fun FilterAction.resolvedTargets(
    trackingInfo: Option<TrackingInfo>,
    list: List<Filter>,
): List<ContextBrazeCardV2_0_1.ActionTargetTyp>? = when (this) {
    is FilterAction.Modal -> null

    is FilterAction.Vertical -> {
        listOf(verticalId.toVerticalActionTarget())
    }

    is FilterAction.VerticalAndFilters -> {
        // The vertical target always comes first, followed by filter targets in filterIds order.
        // Filter ids not found in the list are dropped.
        listOf(verticalId.toVerticalActionTarget()) +
            filterIds.toActionTargets(
                list,
                trackingInfo.flatMap { it.campaignName },
            )
    }

    is FilterAction.Url -> listOf(ContextBrazeCardV2_0_1.ActionTargetTyp("url|$url"))

    is FilterAction.PartnerMenu -> listOf(ContextBrazeCardV2_0_1.ActionTargetTyp("partnerMenu|${partnerId.value}")) +
        trackingInfo.fold(emptyList()) { it.trackingTargets(list) }

    is FilterAction.CopyCode -> null

    is FilterAction.Filters -> filterIds.toActionTargets(
        list,
        trackingInfo.flatMap { it.campaignName },
    )
}

/**
 * Builds the "vertical|<id>" target used by every vertical branch.
 */
private fun VerticalId.toVerticalActionTarget(): ContextBrazeCardV2_0_1.ActionTargetTyp =
    ContextBrazeCardV2_0_1.ActionTargetTyp("vertical|$value")

/**
 * The vertical target comes first when the tracking info has one, followed by its own filters
 * resolved against the given list.
 */
private fun TrackingInfo.trackingTargets(filters: List<Filter>): List<ContextBrazeCardV2_0_1.ActionTargetTyp> = vertical.fold(
    emptyList(),
) { verticalId: VerticalId ->
    listOf(verticalId.toVerticalActionTarget())
} + this.filters.toActionTargets(
    filters,
    campaignName,
)

// Builds "<kind>|<id>" targets for the filters found in the list; campaign filters use the campaign name instead.
private fun List<FilterId>.toActionTargets(
    list: List<Filter>,
    campaignName: Option<CampaignName>,
): List<ContextBrazeCardV2_0_1.ActionTargetTyp> = mapNotNull { filterId ->
    list.find { it.id == filterId }?.let { filter ->
        when (filter.trackingType) {
            // When no campaign name is present, fold returns null and mapNotNull drops the filter.
            // So a campaign filter only produces a target when a name exists.
            SuggestionSectionType.CAMPAIGN -> {
                campaignName.fold(null) {
                    ContextBrazeCardV2_0_1.ActionTargetTyp("${filter.trackingType.value}|${it.value}")
                }
            }

            else -> {
                // Every other filter uses its tracking type value and its id.
                ContextBrazeCardV2_0_1.ActionTargetTyp("${filter.trackingType.value}|${filter.id.value}")
            }
        }
    }
}

// Prefers the modal's tracking info and falls back to the primary action's.
private fun resolveModalLink(
    primaryAction: BannerAction,
    bannerModal: Option<BannerModal>,
): String? = (mapModal(bannerModal) ?: primaryAction.trackingInfo.orNull())?.campaignName?.orNull()?.value

/**
 * Null when there is no modal.
 */
private fun mapModal(bannerModal: Option<BannerModal>): TrackingInfo? = bannerModal.fold(null) { it.resolveModalTracking() }

/**
 * Uses the modal's primary action if present, even when that action has no tracking info, and the
 * secondary action only otherwise. A null result makes resolveModalLink fall back to the banner's
 * primary action.
 */
private fun BannerModal.resolveModalTracking(): TrackingInfo? = primaryAction.orElse(secondaryAction).orNull()?.trackingInfo?.orNull()

/**
 * Wraps the visibility percentage value.
 */
fun VisibilityPercentage.toCardContext(): ContextCardV1_0_0 = ContextCardV1_0_0(
    value,
)

/**
 * The deal id and description come from the impression; the other fields are shared across all
 * deals in a list.
 */
fun DealImpression.toDealOffer(
    minOrderAmount: Double?,
    value: Double?,
    status: ContextOfferV1_1_2.Status?,
    type: ContextOfferV1_1_2.Type?,
): SelfDescribing = ContextOfferV1_1_2(
    dealId.value,
    minOrderAmount,
    value,
    status,
    dealDescription.orNull()?.value,
    type,
)

/**
 * Null when no deal id is present.
 */
fun Option<DealId>.toOfferContext(
    minOrderAmount: Double? = null,
    value: Double? = null,
    status: ContextOfferV1_1_2.Status? = null,
    name: String? = null,
    type: ContextOfferV1_1_2.Type? = null,
): ContextOfferV1_1_2? {
    return fold(null) {
        toOfferContextFrom(
            minOrderAmount,
            value,
            status,
            name,
            type,
            it,
        )
    }
}

/**
 * Unlike toDealOffer, the fifth field is the caller's name rather than a deal description.
 */
private fun toOfferContextFrom(
    minOrderAmount: Double?,
    value: Double?,
    status: ContextOfferV1_1_2.Status?,
    name: String?,
    type: ContextOfferV1_1_2.Type?,
    dealId: DealId,
) =
    ContextOfferV1_1_2(
        dealId.value,
        minOrderAmount,
        value,
        status,
        name,
        type,
    )

/**
 * A public counterpart of toApiContext, taking the conversation id as receiver.
 */
fun ConversationId.toNamedApiContext(name: String): SelfDescribing = ContextApiV1_0_0(
    value,
    name,
)

/**
 * Only carousel and webview layouts keep their own type; every other layout is reported as LIST.
 */
fun LayoutType.toDiscoveryType(): ContextDiscoveryComponentV1_0_2.Type = when (this) {
    LayoutType.CAROUSEL -> ContextDiscoveryComponentV1_0_2.Type.CAROUSEL
    LayoutType.WEBVIEW -> ContextDiscoveryComponentV1_0_2.Type.WEBVIEW
    else -> ContextDiscoveryComponentV1_0_2.Type.LIST
}

/**
 * The receiver's id goes in the third field and the optional value parameter in the fourth. Inside
 * the body, this.value is the id, while the bare value is the parameter.
 */
fun ListComponentId.toDiscoveryComponent(
    name: String,
    type: ContextDiscoveryComponentV1_0_2.Type,
    value: String? = null,
): SelfDescribing = ContextDiscoveryComponentV1_0_2(
    name,
    type,
    this.value,
    value,
)

/**
 * Mirrors toFinderSource for vertical contexts; an empty option gives null.
 */
fun Option<FilterOrigin>.toVerticalSource(): ContextVerticalV1_2_0.Source? = fold(null) { toVerticalSourceValue(it) }

private fun toVerticalSourceValue(filterOrigin: FilterOrigin) = when (filterOrigin) {
    app.search.FilterOrigin.USER_INPUT -> ContextVerticalV1_2_0.Source.USER
    app.search.FilterOrigin.PRE_APPLIED -> ContextVerticalV1_2_0.Source.PRE_APPLIED
    app.search.FilterOrigin.BANNER -> ContextVerticalV1_2_0.Source.SERP_MULTI_BANNER
}
