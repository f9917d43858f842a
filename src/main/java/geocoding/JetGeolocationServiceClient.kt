/*
 * Wraps JetGeolocationService calls for reverse geocoding, best-guess forward geocoding and
 * suggestion lookup, using the country code's name as the tenant. Each call runs inside
 * runCatching, so a thrown exception becomes a failed Result2 instead of propagating. Successes
 * are converted by GeocodingMapper, and failures go through its mapError, so an HTTP 404 surfaces
 * as NotFound. The two public best-guess methods fill in different defaults and then share one
 * private method that makes the service call.
 */
package geocoding

import app.config2.CountryCode
import app.geocoding.ForwardGeocodingRequest
import app.geocoding.GeoLocation
import app.geocoding.GeocodingResponse
import app.geocoding.formatCoordinates
import com.renvalio.location.api.geo.service.JetGeolocationService
import result.Result as Result2
import result.map
import result.mapError
import result.runCatching

class JetGeolocationServiceClient internal constructor(
    private val geolocationService: JetGeolocationService,
    private val mapper: GeocodingMapper,
) {

    suspend fun getBestGuessReverseGeocodedAddress(
        latLong: String?,
        countryCode: CountryCode,
    ): Result2<Throwable, GeocodingResponse> {
        // latLong is forwarded as given, including null, and the service decides how to handle it.
        return geolocationService.runCatching {
            getBestGuessReverseGeocodedAddress(
                tenant = countryCode.name,
                latlong = latLong,
            )
        }.map { mapper.toAddress(it) }.mapError(mapper::mapError)
    }

    suspend fun retrieveBestGuessFromRequest(request: ForwardGeocodingRequest, countryCode: CountryCode): Result2<Throwable, GeocodingResponse> {
        // Global search is always enabled on this path. An empty line1 falls back to street, and
        // an empty line3 falls back to adminArea. For example, line1 "" with street "Main St"
        // sends "Main St" as line1.
        return retrieveBestGuessForwardGeocodedAddressUsingGetMethod(
            countryCode = countryCode,
            locationBias = request.locationBias?.formatCoordinates(),
            isGlobalSearchEnabled = true,
            streetInfo = request.streetNumberOrBuilding,
            line1 = if (request.line1.isEmpty()) request.street else request.line1,
            line2 = request.line2,
            line3 = if (request.line3.isEmpty()) request.adminArea else request.line3,
            city = request.city,
            postcode = request.postcode,
            noPostcodeFilter = request.noPostcodeFilter,
        )
    }

    suspend fun retrieveBestGuessFromParts(
        line1: String?,
        line2: String?,
        line3: String?,
        line4: String?,
        postalCode: String?,
        city: String,
        countryCode: CountryCode,
        locationBias: GeoLocation?,
    ): Result2<Throwable, GeocodingResponse> {
        // Global search and street info are sent as null, and postcode filtering stays on. An
        // empty city is replaced by line4, so city "" with line4 "Springfield" sends
        // "Springfield". A non-empty city means line4 is never sent.
        return retrieveBestGuessForwardGeocodedAddressUsingGetMethod(
            countryCode = countryCode,
            locationBias = locationBias?.formatCoordinates(),
            isGlobalSearchEnabled = null,
            streetInfo = null,
            line1 = line1,
            line2 = line2,
            line3 = line3,
            city = city.ifEmpty { line4 },
            postcode = postalCode,
            noPostcodeFilter = false,
        )
    }

    suspend fun retrieveForwardGeocodedAddressSuggestionsUsingGetMethod(
        countryCode: CountryCode,
        locationBias: GeoLocation?,
        line1: String?,
        line2: String?,
        line3: String?,
        city: String?,
        postcode: String?,
    ): Result2<Throwable, List<GeocodingResponse>> {
        // Returns every candidate as a list through toSuggestions rather than a single best guess.
        // An empty result list maps to an empty success.
        return geolocationService.runCatching {
            retrieveForwardGeocodedAddressSuggestionsUsingGetMethod(
                tenant = countryCode.name,
                line1 = line1,
                line2 = line2,
                line3 = line3,
                city = city,
                postcode = postcode,
                locationBias = locationBias?.formatCoordinates(),
            )
        }.map { mapper.toSuggestions(it) }.mapError(mapper::mapError)
    }

    private suspend fun retrieveBestGuessForwardGeocodedAddressUsingGetMethod(
        countryCode: CountryCode,
        locationBias: String?,
        isGlobalSearchEnabled: Boolean?,
        streetInfo: String?,
        line1: String?,
        line2: String?,
        line3: String?,
        city: String?,
        postcode: String?,
        noPostcodeFilter: Boolean,
    ): Result2<Throwable, GeocodingResponse> {
        return geolocationService.runCatching {
            // Arguments are positional, so they must follow the service method's declared order.
            // Most are String?, so swapping two of them would still compile but would send values
            // in the wrong fields.
            retrieveBestGuessForwardGeocodedAddressUsingGetMethod(
                locationBias,
                isGlobalSearchEnabled,
                countryCode.name,
                streetInfo,
                line1,
                line2,
                line3,
                city,
                postcode,
                noPostcodeFilter,
            )
        }.map { mapper.toAddress(it) }.mapError(mapper::mapError)
    }
}
