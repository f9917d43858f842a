/*
 * Calls the restaurant and dish search services and turns each outcome into an Either. The error
 * side holds an ApiResult; the success side holds the response paired with a conversation id taken
 * from a response header. The lat/lng and slug searches wrap their request in a lambda, which
 * performRestaurantSearchApiCall runs so that thrown exceptions are caught and mapped in one
 * place. The text search maps its failures through toSearchResult instead.
 */
package search.restaurants

import app.model2.BrandedExperienceEnabled
import app.model2.ConversationId
import app.model2.DeliveryMode
import app.model2.IncludeTestPartners
import app.model2.LocaleLanguage
import app.model2.Location2
import app.model2.Tenant
import app.model2.UnifiedTopRankEnabled
import arrow.core.left as arrowLeft
import com.privomex.serp.api.api.model.TextSearchQuery
import com.privomex.serp.api.api.model.restaurantsearch.ApiErrorDetails
import com.privomex.serp.api.api.model.restaurantsearch.ApiFault
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.privomex.serp.api.api.model.textsearch.ApiTextSearchResponse
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import fp.left
import fp.orNull
import fp.right
import functional.types.Either
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.SerializationException
import net.elrarix.ApiResult
import network.HttpResult

/**
 * Both restaurant endpoints receive this lowercase string; the when covers every DeliveryMode, so
 * a new mode fails to compile until it is mapped here.
 */
private fun DeliveryMode.toServiceType() =
    when (this) {
        DeliveryMode.DELIVERY -> "delivery"
        DeliveryMode.COLLECTION -> "collection"
    }

/**
 * Formats the dish search location, e.g. 51.5 and -0.12 become "51.5,-0.12".
 */
private fun latLngToString(latitude: Double, longitude: Double) =
    "$latitude,$longitude"

/**
 * Several entries are joined with the default ", " separator to form the HttpError body.
 */
private fun ApiErrorDetails.toErrorDetails() =
    "errorCode: ${this.errorCode} -> description: ${this.description}"

/**
 * Runs the request once and turns every outcome, returned or thrown, into a result, except
 * cancellation, which is rethrown.
 */
private suspend fun performRestaurantSearchApiCall(
    getRestaurants: suspend () -> HttpResult<ApiFault, ApiRestaurantSearchResponse>,
): Either<ApiResult, Pair<ApiRestaurantSearchResponse, ConversationId>> =
    try {
        getRestaurants().let { httpResult ->
            when (val result = httpResult.result) {
                is arrow.core.Either.Right -> {
                    // A missing conversation header gives a ConversationId holding an empty
                    // string, not a failure.
                    Pair(result.value, ConversationId(httpResult.headers["x-je-conversation"] ?: ""))
                        .right()
                }

                is arrow.core.Either.Left -> {
                    // The status code comes from the raw response, while the message and details
                    // come from the parsed ApiFault.
                    val error = result.value
                    ApiResult.HttpError(
                        code = httpResult.response.code(),
                        message = error.message,
                        body = error
                            .errors
                            .joinToString { it.toErrorDetails() },
                    ).left()
                }
            }
        }
    } catch (ioException: IOException) {
        ApiResult.IOError(ioException).left()
    } catch (cancellationException: CancellationException) {
        // This catch must stay above the IllegalStateException one, because CancellationException
        // is a subclass of it; rethrowing keeps coroutine cancellation propagating.
        throw cancellationException
    } catch (illegalStateException: IllegalStateException) {
        // A serialization failure is reported as a request blocked by Cloudflare.
        if (illegalStateException.cause is SerializationException) {
            // This takes the HTTP error path with code 403, using the same text for both the
            // message and the body.
            ApiResult.HttpError(
                code = 403,
                message = "Cloudflare blocked the http api call",
                body = "Cloudflare blocked the http api call",
            ).left()
        } else {
            ApiResult.UnexpectedCallError(illegalStateException).left()
        }
    } catch (throwable: Throwable) {
        ApiResult.UnexpectedCallError(throwable).left()
    }

/**
 * Searches by coordinates for open restaurants only; the content type, isABTestEnabledOnBackend
 * and facet field type are fixed values shared with the slug search.
 */
internal suspend fun fetchRestaurantsByLatLng(
    restaurantSearchV2Service: RestaurantSearchService,
    brazeDeviceId: String,
    useTempBanners: Boolean,
    latLng: Location2.LatLng,
    serviceType: DeliveryMode,
    tenant: Tenant,
    localeLanguage: LocaleLanguage,
    includeTestPartners: IncludeTestPartners,
    unifiedTopRankEnabled: UnifiedTopRankEnabled,
    brandedExperienceEnabled: BrandedExperienceEnabled,
): Either<ApiResult, Pair<ApiRestaurantSearchResponse, ConversationId>> {
    return performRestaurantSearchApiCall {
        restaurantSearchV2Service.getRestaurantsByLatLng(
            latitude = latLng.latitude,
            longitude = latLng.longitude,
            showOnlyOpen = true,
            includeTestPartners = includeTestPartners.value,
            serviceType = serviceType.toServiceType(),
            locale = localeLanguage.value,
            contentType = "application/json;v=3",
            isABTestEnabledOnBackend = "true",
            facetFieldType = "variant_2",
            useTopRank = unifiedTopRankEnabled.value,
            brazeDeviceId = brazeDeviceId,
            useTempBanners = useTempBanners,
            brandedExperienceEnabled = brandedExperienceEnabled.value,
            tenant = tenant.value,
        )
    }
}

/**
 * Sends the same request as the coordinate search, keyed by the location slug;
 * includeTestRestaurants is sent as includeTestPartners.
 */
internal suspend fun fetchRestaurantsBySlug(
    restaurantSearchV2Service: RestaurantSearchService,
    brazeDeviceId: String,
    useTempBanners: Boolean,
    slug: Location2.Slug,
    serviceType: DeliveryMode,
    tenant: Tenant,
    localeLanguage: LocaleLanguage,
    includeTestRestaurants: IncludeTestPartners,
    unifiedTopRankEnabled: UnifiedTopRankEnabled,
    brandedExperienceEnabled: BrandedExperienceEnabled,
): Either<ApiResult, Pair<ApiRestaurantSearchResponse, ConversationId>> {
    return performRestaurantSearchApiCall {
        restaurantSearchV2Service.getRestaurants(
            slug = slug.value,
            showOnlyOpen = true,
            includeTestPartners = includeTestRestaurants.value,
            serviceType = serviceType.toServiceType(),
            locale = localeLanguage.value,
            contentType = "application/json;v=3",
            isABTestEnabledOnBackend = "true",
            facetFieldType = "variant_2",
            useTopRank = unifiedTopRankEnabled.value,
            brazeDeviceId = brazeDeviceId,
            useTempBanners = useTempBanners,
            brandedExperienceEnabled = brandedExperienceEnabled.value,
            tenant = tenant.value,
        )
    }
}

/**
 * This call is not wrapped in performRestaurantSearchApiCall, so exceptions thrown by getDishes or
 * excludedResultTypes propagate to the caller.
 */
internal suspend fun performTextSearchApiCall(
    dishSearchService: DishSearchService,
    excludedResultTypes: suspend () -> List<String>,
    textSearchQuery: TextSearchQuery,
    latLng: Location2.LatLng,
    tenant: Tenant,
    localeLanguage: LocaleLanguage,
    textSearchLimit: Int,
    includeTestPartners: IncludeTestPartners,
    unifiedTopRankEnabled: UnifiedTopRankEnabled,
): Either<ApiResult, Pair<ApiTextSearchResponse, ConversationId>> {
    // excludedResultTypes is invoked once per call, and its list is sent as resultClassifications.
    val httpResult = dishSearchService.getDishes(
        tenant = tenant.value,
        query = textSearchQuery.query,
        location = latLngToString(latLng.latitude, latLng.longitude),
        includeTestPartners = includeTestPartners.value,
        limit = textSearchLimit,
        locale = localeLanguage.value,
        resultClassifications = excludedResultTypes(),
        unifiedTopRankEnabled = unifiedTopRankEnabled.value,
        classificationFilter = textSearchQuery.classificationFilter.orNull(),
    )
    // A success pairs the body with the conversation header; a failure is rewrapped as an Arrow
    // Left so that toSearchResult maps it to an ApiResult.
    return when (val result = httpResult.result) {
        is arrow.core.Either.Right ->
            Pair(result.value, ConversationId(httpResult.headers["x-je-conversation"] ?: "")).right()

        is arrow.core.Either.Left ->
            toSearchResult<Pair<ApiTextSearchResponse, ConversationId>>(result.value.arrowLeft())
    }
}
