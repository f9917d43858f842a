/*
 * Runs a restaurant search for a location and, when a text query is given, a follow-up text
 * search, then maps the raw responses into one SearchResponse. The location kind decides which
 * injected restaurant-search call runs (slug or coordinates). Both paths chain the text search
 * with flatMapSuspend, so an ApiResult from any call ends the chain and is returned as is. The
 * slug path takes the text-search coordinates from the restaurant response's metadata. After
 * either path, parsing errors gathered in RestaurantListSerializer's shared error store are logged
 * and then cleared.
 */
package app.banner.mapping

import com.privomex.serp.api.api.model.TextSearchQuery
import com.privomex.serp.api.api.model.restaurantsearch.ApiAuction
import com.privomex.serp.api.api.model.restaurantsearch.ApiDeliveryArea
import com.privomex.serp.api.api.model.restaurantsearch.ApiLatitude
import com.privomex.serp.api.api.model.restaurantsearch.ApiLayoutId
import com.privomex.serp.api.api.model.restaurantsearch.ApiLongitude
import com.privomex.serp.api.api.model.restaurantsearch.ApiOffers
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.privomex.serp.api.api.model.textsearch.ApiTextSearchResponse

import app.banner.mapping.SearchResponses.RestaurantAndTextResponses
import app.banner.mapping.SearchResponses.RestaurantOnlyResponses

import app.model2.BrandedExperienceEnabled
import app.model2.ConversationId
import app.model2.DeliveryMode
import app.model2.FetchTimestamp
import app.model2.IncludeTestPartners
import app.model2.Location2.LatLng
import app.model2.LocaleLanguage
import app.model2.Location2
import app.model2.ParseError as ParsingError
import app.model2.Location2.Slug
import app.model2.Tenant
import app.model2.FetchTimeZone as TimeZoneSetting
import app.model2.UnifiedTopRankEnabled

import app.placement.AuctionId
import app.placement.CarouselId
import app.placement.DeliveryArea
import app.placement.SearchDistrict
import app.placement.SearchResponse
import app.placement.UniqueName

import functional.types.Either
import functional.types.Option2

import fp.flatMapSuspend
import fp.fromNullable
import fp.getOrElse
import fp.isNone
import fp.map
import fp.none
import fp.orNull
import fp.right
import fp.some

import net.elrarix.ApiResult

import ixleno.RestaurantListSerializer

/**
 * Entry point that dispatches on the Location2 subtype. The two helpers take the same values in
 * different parameter orders (currentTime, currentTimeZone and the flags are placed differently),
 * so positional arguments here must follow each helper's own signature.
 */
suspend fun fetchRestaurants(
  location: Location2,
  textSearchQuery: Option2<TextSearchQuery>,
  isDeliveryToggleSelected: Boolean,
  tenant: Tenant,
  localeLanguage: LocaleLanguage,
  textSearchLimit: Int,
  includeTestPartners: Boolean,
  unifiedTopRankEnabled: Boolean,
  brandedExperienceEnabled: Boolean,
  performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug: PerformSlug,
  performRestaurantSearchApiCallUsingLatLng: PerformLatLng,
  performTextSearchApiCall: PerformText,
  logRestaurantsParsingErrors: suspend (Set<ParsingError>) -> Unit,
  isSerpInterruptersEnabled: Boolean,
  isMenuScheduledHeaderImagesEnabled: Boolean,
  partnersWithDroneDelivery: Set<UniqueName>,
  currentTime: FetchTimestamp,
  currentTimeZone: TimeZoneSetting,
): Either<ApiResult, SearchResponse> = when(location) {
  is Slug ->
    fetchRestaurantsUsingPostcode(
      performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug,
      location,
      localeLanguage,
      textSearchQuery,
      isDeliveryToggleSelected,
      partnersWithDroneDelivery,
      performTextSearchApiCall,
      tenant,
      textSearchLimit,
      includeTestPartners,
      unifiedTopRankEnabled,
      brandedExperienceEnabled,
      currentTime,
      currentTimeZone,
      isSerpInterruptersEnabled,
      isMenuScheduledHeaderImagesEnabled
    )
  is LatLng ->
    fetchRestaurantsUsingLatLng(
      performRestaurantSearchApiCallUsingLatLng,
      location,
      localeLanguage,
      textSearchQuery,
      isDeliveryToggleSelected,
      partnersWithDroneDelivery,
      performTextSearchApiCall,
      tenant,
      textSearchLimit,
      includeTestPartners,
      currentTime,
      currentTimeZone,
      unifiedTopRankEnabled,
      brandedExperienceEnabled,
      isSerpInterruptersEnabled,
      isMenuScheduledHeaderImagesEnabled
    )
}
  .also {
    // The also block runs whatever the Either holds, so errors recorded during parsing are logged
    // on both success and failure.
    logRestaurantsParsingErrors(RestaurantListSerializer.getErrors())
    // Clearing comes after logging so the errors are reported once; without it the next fetch
    // would log these errors again along with its own.
    RestaurantListSerializer.clearErrors()
  }

/**
 * The coordinate path sends the caller's own LatLng to the text search, so a present query always
 * triggers the text search once the restaurant search succeeds.
 */
private suspend fun fetchRestaurantsUsingLatLng(
  performRestaurantSearchApiCallUsingLatLng: PerformLatLng,
  location: LatLng,
  localeLanguage: LocaleLanguage,
  textSearchQuery: Option2<TextSearchQuery>,
  isDeliveryToggleSelected: Boolean,
  partnersWithDroneDelivery: Set<UniqueName>,
  performTextSearchApiCall: PerformText,
  tenant: Tenant,
  textSearchLimit: Int,
  includeTestPartners: Boolean,
  currentTime: FetchTimestamp,
  currentTimeZone: TimeZoneSetting,
  unifiedTopRankEnabled: Boolean,
  brandedExperienceEnabled: Boolean,
  isSerpInterruptersEnabled: Boolean,
  isMenuScheduledHeaderImagesEnabled: Boolean,
): Either<ApiResult, SearchResponse> =
  performRestaurantSearchApiCallUsingLatLng(
      location,
      serviceTypeFor(isDeliveryToggleSelected),
      tenant,
      localeLanguage,
      IncludeTestPartners(includeTestPartners),
      UnifiedTopRankEnabled(unifiedTopRankEnabled),
      BrandedExperienceEnabled(brandedExperienceEnabled)
    ).flatMapSuspend { restaurantSearchApiResponse ->
    if (textSearchQuery.isNone())
      // With no query, only the restaurant response (with its conversation id) is wrapped, and
      // performTextSearchApiCall is never invoked.
      RestaurantOnlyResponses(restaurantSearchApiResponse).right()
    else
      performTextSearchApiCall(
        textSearchQuery.getOrElse(TextSearchQuery.empty()),
        location,
        tenant,
        localeLanguage,
        textSearchLimit,
        IncludeTestPartners(includeTestPartners),
        UnifiedTopRankEnabled(unifiedTopRankEnabled)
      ).map { textSearchApiResponse ->
        RestaurantAndTextResponses(restaurantSearchApiResponse, textSearchApiResponse)
      }
  }.map { searchApiResponse ->
    toRestaurantsResult(
      searchApiResponse,
      currentTime,
      currentTimeZone,
      isDeliveryToggleSelected,
      partnersWithDroneDelivery,
      unifiedTopRankEnabled,
      isSerpInterruptersEnabled,
      isMenuScheduledHeaderImagesEnabled
    )
  }

/**
 * The slug path has no coordinates of its own, so it must wait for the restaurant search before it
 * can build the LatLng for the text search.
 */
private suspend fun fetchRestaurantsUsingPostcode(
  performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug: PerformSlug,
  location: Slug,
  localeLanguage: LocaleLanguage,
  textSearchQuery: Option2<TextSearchQuery>,
  isDeliveryToggleSelected: Boolean,
  partnersWithDroneDelivery: Set<UniqueName>,
  performTextSearchApiCall: PerformText,
  tenant: Tenant,
  textSearchLimit: Int,
  includeTestPartners: Boolean,
  unifiedTopRankEnabled: Boolean,
  brandedExperienceEnabled: Boolean,
  currentTime: FetchTimestamp,
  currentTimeZone: TimeZoneSetting,
  isSerpInterruptersEnabled: Boolean,
  isMenuScheduledHeaderImagesEnabled: Boolean,
): Either<ApiResult, SearchResponse> =
  performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug(
      location,
      serviceTypeFor(isDeliveryToggleSelected),
      tenant,
      localeLanguage,
      IncludeTestPartners(includeTestPartners),
      UnifiedTopRankEnabled(unifiedTopRankEnabled),
      BrandedExperienceEnabled(brandedExperienceEnabled)
    ).flatMapSuspend { restaurantSearchApiResponse ->
    // The text search needs coordinates, which come from the restaurant search response.
    val latitude =
      restaurantSearchApiResponse.first.metaData.location?.latitude
    // Either coordinate can be null when the response metadata has no location.
    val longitude =
      restaurantSearchApiResponse.first.metaData.location?.longitude

    // The text search is skipped, not failed, when the query is absent or either coordinate is
    // missing. For example, a query "pizza" with a response lacking metaData.location gives a
    // restaurant-only result with no text partners.
    if (textSearchQuery.isNone() || latitude == null || longitude == null)
      // Wrapped as a successful value, so the later map still builds a SearchResponse from the
      // restaurant data alone.
      RestaurantOnlyResponses(restaurantSearchApiResponse).right()
    else
      performTextSearchApiCall(
        textSearchQuery.getOrElse(TextSearchQuery.empty()),
        LatLng(latitude.value, longitude.value),
        tenant,
        localeLanguage,
        textSearchLimit,
        IncludeTestPartners(includeTestPartners),
        UnifiedTopRankEnabled(unifiedTopRankEnabled)
      ).map { textSearchApiResponse ->
        RestaurantAndTextResponses(restaurantSearchApiResponse, textSearchApiResponse)
      }
  }.map { searchApiResponse ->
    toRestaurantsResult(
      searchApiResponse,
      currentTime,
      currentTimeZone,
      isDeliveryToggleSelected,
      partnersWithDroneDelivery,
      unifiedTopRankEnabled,
      isSerpInterruptersEnabled,
      isMenuScheduledHeaderImagesEnabled
    )
  }

/**
 * Maps the toggle to the search's service type: true gives DELIVERY, false gives COLLECTION.
 */
private fun serviceTypeFor(isDeliveryToggleSelected: Boolean) =
  if (isDeliveryToggleSelected)
    DeliveryMode.DELIVERY
  else
    DeliveryMode.COLLECTION

/**
 * Builds the final SearchResponse from the raw responses. The vertical pages must be built before
 * the refine filters, which are keyed by the partners on each page.
 */
private fun toRestaurantsResult(
  searchApiResponse: SearchResponses,
  currentTime: FetchTimestamp,
  currentTimeZone: TimeZoneSetting,
  isDeliveryToggleSelected: Boolean,
  partnersWithDroneDelivery: Set<UniqueName>,
  unifiedTopRankEnabled: Boolean,
  isSerpInterruptersEnabled: Boolean,
  isMenuScheduledHeaderImagesEnabled: Boolean,
): SearchResponse {
  // Reduces both variants to one shape: the restaurant response with its conversation id, and an
  // optional text response, which is none for RestaurantOnlyResponses.
  val (restaurantAndSearchId, textResponse) = when (searchApiResponse) {
    is RestaurantOnlyResponses -> Pair(
      searchApiResponse.restaurantSearchApiResponse,
      none<Pair<ApiTextSearchResponse, ConversationId>>()
    )
    is RestaurantAndTextResponses -> Pair(
      searchApiResponse.restaurantSearchApiResponse,
      some(searchApiResponse.textSearchResponse)
    )
  }

  // The pair's second element is the restaurant search's ConversationId, which is passed on as
  // conversationId.
  val restaurantSearchResponse = restaurantAndSearchId.first
  val location = restaurantSearchResponse.metaData.location
  // Empty when there was no text search or when its restaurant list is null, so later mappers need
  // no special case.
  val remoteTextPartners = textResponse.orNull()?.first?.restaurants.orEmpty()

  // Applicable filters, vertical pages and refine filters all use this filtered layout rather than
  // defaultLayout directly.
  val filteredVerticalLayout = filterVerticalsLayout(
    restaurantSearchResponse.defaultLayout,
    restaurantSearchResponse.restaurants,
  )

  // A null offers field becomes an ApiOffers with an empty map, so mapRestaurants always receives
  // a value.
  val restaurants = mapRestaurants(
    restaurantSearchResponse.metaData,
    restaurantSearchResponse.restaurants,
    restaurantSearchResponse.deliveryFees,
    remoteTextPartners,
    restaurantSearchResponse.promotedPlacement,
    partnersWithDroneDelivery,
    currentTime,
    currentTimeZone,
    isDeliveryToggleSelected,
    unifiedTopRankEnabled,
    restaurantSearchResponse.offers ?: ApiOffers(emptyMap()),
    isMenuScheduledHeaderImagesEnabled
  )

  val filters = FilterMapper.getFilters(filteredVerticalLayout, restaurantSearchResponse.filters)

  // Banners are mapped with the auction data, which is also passed separately to the vertical
  // layouts and the auction lookup.
  val verticalBanners = mapBanners(
    restaurantSearchResponse.banners,
    restaurantSearchResponse.auction
  )

  val verticalPages = toVerticalLayouts(
    restaurants,
    verticalBanners,
    filteredVerticalLayout,
    restaurantSearchResponse.auction,
    restaurantSearchResponse.enrichedLists,
    isSerpInterruptersEnabled,
    restaurantSearchResponse.catalogueItems
  )

  // Each vertical id maps to the set of restaurant ids shown on that page; for example, a page
  // "v1" holding partners r1 and r2 gives v1 -> {r1, r2}.
  val restaurantFilters = FilterMapper.buildFiltersByPartner(
    filteredVerticalLayout,
    restaurantSearchResponse.filters,
    verticalPages.associate { vertical -> vertical.verticalId to vertical.partners.map { it.restaurantId }.toSet() }
  )

  // Hidden filters are those remaining once both the applicable and the refine filters are taken
  // out. The text conversation id is none whenever no text search ran.
  return SearchResponse(
    verticals = verticalPages,
    promotedPlacement = toPromotedPlacement(
      restaurantSearchResponse.promotedPlacement,
      remoteTextPartners),
    applicableFilters = filters,
    refineFilters = restaurantFilters,
    hiddenFilters = FilterMapper.getRemainingFilters(
      filteredVerticalLayout,
      restaurantSearchResponse.filters,
      filters,
      restaurantFilters
    ),
    searchDistrict = districtFilterFor(restaurantSearchResponse.metaData.district),
    searchLatLng = locationFilterFor(
      location?.latitude,
      location?.longitude,
    ),
    deliveryArea = fromNullable(restaurantSearchResponse.metaData.deliveryArea?.let { ApiDeliveryArea(it) })
      .map { DeliveryArea(it.value) },
    conversationId = restaurantAndSearchId.second,
    textSearchConversationId = textResponse.map { it.second },
    sponsored = fromNullable(restaurantSearchResponse.sponsored)
      .map { toSponsoredSection(it, remoteTextPartners) },
    auctionLookUp = auctionsByLayoutId(restaurantSearchResponse.auction)
  )
}

/**
 * Inverts the auction map into auction id -> carousel (layout) id. A null map gives an empty map.
 * A layout whose inner values are empty is dropped. For example, {L1 -> {k -> A7}} gives {A7 ->
 * L1}. If two layouts yield the same auction id, toMap keeps the later one.
 */
fun auctionsByLayoutId(auctions: Map<ApiLayoutId, ApiAuction>?): Map<AuctionId, CarouselId> {
  return auctions
    ?.entries
    ?.mapNotNull { (key, value) ->
      value.value.values.firstOrNull()?.let {
        // Only the first element of the inner values is used; any further auctions under the same
        // layout are ignored.
        AuctionId(it.value) to CarouselId(key.value)
      }
    }
    ?.toMap() ?: emptyMap()
}

/**
 * A null district from the metadata becomes none; any other string, including an empty one, is
 * wrapped unchanged.
 */
private fun districtFilterFor(apiDistrict: String?): Option2<SearchDistrict> =
  apiDistrict?.let {
    some(SearchDistrict(apiDistrict))
  } ?: none()

private fun locationFilterFor(
  apiRestaurantLatitude: ApiLatitude?,
  apiRestaurantLongitude: ApiLongitude?,
): Option2<LatLng> = when {
  // Both coordinates must be present; a latitude without a longitude (or the reverse) gives none.
  apiRestaurantLatitude == null || apiRestaurantLongitude == null -> none()
  else -> some(
    LatLng(
      apiRestaurantLatitude.value,
      apiRestaurantLongitude.value
    )
  )
}

/**
 * Restaurant search by coordinates; it returns the raw response paired with its conversation id,
 * or an ApiResult.
 */
typealias PerformLatLng = suspend (
  LatLng,
  DeliveryMode,
  Tenant,
  LocaleLanguage,
  IncludeTestPartners,
  UnifiedTopRankEnabled,
  BrandedExperienceEnabled
) -> Either<ApiResult, Pair<ApiRestaurantSearchResponse, ConversationId>>

/**
 * Restaurant search by slug, with the same arguments and result shape as PerformLatLng apart from
 * the location type.
 */
typealias PerformSlug = suspend (
  Slug,
  DeliveryMode,
  Tenant,
  LocaleLanguage,
  IncludeTestPartners,
  UnifiedTopRankEnabled,
  BrandedExperienceEnabled
) -> Either<ApiResult, Pair<ApiRestaurantSearchResponse, ConversationId>>

/**
 * Text search near a point; the Int receives textSearchLimit. Unlike the restaurant searches, it
 * takes no DeliveryMode or BrandedExperienceEnabled.
 */
typealias PerformText = suspend (
  TextSearchQuery,
  LatLng,
  Tenant,
  LocaleLanguage,
  Int,
  IncludeTestPartners,
  UnifiedTopRankEnabled
) -> Either<ApiResult, Pair<ApiTextSearchResponse, ConversationId>>
