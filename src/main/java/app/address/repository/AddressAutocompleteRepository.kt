/*
 * Runs address detail and suggestion lookups through the autocomplete client on the default
 * dispatcher and records an analytics event for each outcome. On success, a private helper logs
 * and returns the payload. On failure, another helper logs the Throwable and converts it to a
 * PlacesError. The public methods share only the injected dispatcher set, client and logger, and
 * need no call order.
 */
package app.address.repository

import address.client.AddressAutocompleteClient
import address.client.AddressAutocompleteClient.AddressDetailsResult
import app.address.GetAddressDetailsResponse
import app.address.GetAddressSuggestionsForQueryRequest
import app.address.GetAddressSuggestionsResponse
import app.address.PlaceId
import app.address.describeIdAndCountry
import app.address.describeInput
import app.coroutine.DispatcherSet
import app.geocoding.ZeroResults
import app.location.analytics.AddressAccuracyInfo
import app.location.analytics.ApiErrorInfo
import app.location.analytics.ApiSuggestionsInfo
import app.location.analytics.LocationAnalytics
import kotlinx.coroutines.withContext
import logging.LogLevel
import places.PlacesError
import places.toPlacesError
import result.Result
import result.map
import result.mapError

/** Wraps the address autocomplete client with logging and error mapping. */
class AddressAutocompleteRepository(
    private val coroutineContext: DispatcherSet,
    private val addressAutocompleteClient: AddressAutocompleteClient,
    private val locationLogger: LocationAnalytics
) {

    /**
     * Fetches the details of an address from its place ID. A result without details maps to null.
     */
    suspend fun getAddressDetailsForId(placeId: PlaceId): Result<PlacesError, GetAddressDetailsResponse?> {
        // Runs the client call and both helpers on defaultDispatcher, and resumes the caller with
        // the block's Result once the lookup and its logging are done.
        return withContext(coroutineContext.defaultDispatcher) {
            // Success goes through extractDetails and failure goes through mapDetailsError, so
            // each lookup records one analytics event.
            addressAutocompleteClient.getAddressDetailsForId(placeId)
                .map { extractDetails(placeId, it) }
                .mapError { mapDetailsError(placeId, it) }
        }
    }

    /**
     * Fetches suggested addresses for a specific query string.
     */
    suspend fun getAddressSuggestionsForQuery(
        request: GetAddressSuggestionsForQueryRequest
    ): Result<PlacesError, GetAddressSuggestionsResponse> {
        return withContext(coroutineContext.defaultDispatcher) {
            addressAutocompleteClient.getAddressSuggestionsForQuery(request)
                .map { logSuggestions(request, it) }
                .mapError { mapSuggestionsError(request, it) }
        }
    }

    /**
     * Logs an accuracy event for every successful lookup, including one that found no address,
     * before unwrapping the result.
     */
    private fun extractDetails(placeId: PlaceId, details: AddressDetailsResult): GetAddressDetailsResponse? {
        locationLogger.logAddressAccuracy(
            AddressAccuracyInfo("GetAddressDetails", placeId.describeIdAndCountry(), "AddressAutocompleteApi")
        )
        return when (details) {
            // NoResultSuccess becomes null, so callers see a missing address as a successful null
            // value rather than as a PlacesError.
            AddressDetailsResult.NoResultSuccess -> null
            is AddressDetailsResult.Success -> details.response
        }
    }

    /**
     * Logs the raw Throwable with the place's description before it is reduced to a PlacesError,
     * so the full cause still reaches analytics.
     */
    private fun mapDetailsError(placeId: PlaceId, e: Throwable): PlacesError {
        locationLogger.logApiError(
            ApiErrorInfo("AddressAutocompleteApi", "GetAddressDetails", placeId.describeIdAndCountry(), e)
        )
        return e.toPlacesError()
    }

    /**
     * Passes the response through unchanged and only picks which analytics event to record.
     */
    private fun logSuggestions(
        request: GetAddressSuggestionsForQueryRequest,
        response: GetAddressSuggestionsResponse
    ): GetAddressSuggestionsResponse {
        when {
            // An empty list stays a success for the caller but is logged as a ZeroResults error at
            // INFO level. For example, 0 suggestions logs that error, while 3 suggestions log a
            // suggestions event with a count of 3.
            response.suggestions.isEmpty() -> {
                locationLogger.logApiError(
                    ApiErrorInfo(
                        "AddressAutocompleteApi",
                        "GetAddressSuggestionsForQuery",
                        request.describeInput(),
                        ZeroResults,
                        LogLevel.INFO
                    )
                )
            }

            else -> {
                locationLogger
                    .logApiSuggestions(
                        ApiSuggestionsInfo(
                            "GetAddressSuggestionsForQuery",
                            request.describeInput(),
                            "AddressAutocompleteApi",
                            response.suggestions.size
                        )
                    )
            }
        }
        return response
    }

    /**
     * Works like mapDetailsError, but describes the request by its input rather than by a place
     * ID.
     */
    private fun mapSuggestionsError(
        request: GetAddressSuggestionsForQueryRequest,
        e: Throwable
    ): PlacesError {
        locationLogger.logApiError(
            ApiErrorInfo("AddressAutocompleteApi", "GetAddressSuggestionsForQuery", request.describeInput(), e)
        )
        return e.toPlacesError()
    }

    private companion object
}
