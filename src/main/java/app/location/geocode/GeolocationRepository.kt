/*
 * Wraps a geolocation service client to reverse-geocode coordinates and forward-geocode addresses,
 * running each call on the default dispatcher from the DispatcherSet. Every public method follows
 * the same chain: call the client, log a geocoding or suggestions event through LocationAnalytics
 * on success, log an API error with the same parameter text on failure, then map the error with
 * toDisplayError so callers receive a GeocodingError. Because onRight and onLeft run before
 * mapError, the analytics see the client's error as it was before mapping. The class holds no
 * mutable state.
 */
package app.location.geocode

import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.geocoding.ForwardGeocodingRequest
import app.geocoding.GeoLocation
import app.geocoding.formatCoordinates
import app.geocoding.GeocodingResponse
import app.location.analytics.AddressGeocodingInfo
import app.location.analytics.ApiErrorInfo
import app.location.analytics.ApiSuggestionsInfo
import app.location.analytics.LocationAnalytics
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import consumer.toLogString
import errors.GeocodingError
import geocoding.JetGeolocationServiceClient as GeolocationServiceClient
import kotlinx.coroutines.withContext
import places.toDisplayError
import postcode.normalizePostcode
import result.Result
import result.mapError
import result.onLeft
import result.onRight

/**
 * The constructor's countryCode is fixed for the instance and used by every method except the
 * search-location one, which takes its own.
 */
class GeolocationRepository(
  private val coroutineDispatchers: DispatcherSet,
  private val jetClient: GeolocationServiceClient,
  private val locationLogger: LocationAnalytics,
  private val countryCode: CountryCode
) {

  /**
   * Get the "best guess" reverse geocoded address for a specified coordinate
   */
  public suspend fun getBestGuessReverseGeocodedAddress(location: GeoLocation): Result<GeocodingError, GeocodingResponse> =
    withContext(coroutineDispatchers.defaultDispatcher) {
      // Built once so the success and failure log entries describe the request with identical
      // text. It is used only for logging and is not sent to the client.
      val parameters = "latLng: ${location.formatCoordinates()}, countryCode: $countryCode"

      // On success the logged addressId comes from response.properties.source?.externalId, so it
      // is null whenever the response has no source.
      jetClient
        .getBestGuessReverseGeocodedAddress(
          latLong = location.formatCoordinates(),
          countryCode = countryCode
        )
        .onRight { response ->
          locationLogger.logAddressGeocoding(
            AddressGeocodingInfo(
              provider = LOGGING_PROVIDER_NAME,
              endpoint = "ReverseGeocoding",
              parameters = parameters,
              addressId = response.properties.source?.externalId
            )
          )
        }
        .onLeft { ex ->
          locationLogger.logApiError(
            ApiErrorInfo(
              provider = LOGGING_PROVIDER_NAME,
              endpoint = "ReverseGeocoding",
              parameters = parameters,
              error = ex
            )
          )
        }
        .mapError { ex ->
          ex.toDisplayError()
        }
    }

  /**
   * Retrieve the "best guess" forward geocoded address for a delivery address
   */
  public suspend fun retrieveBestGuessForwardGeocodedAddressFromDeliveryAddress(
    address: ConsumerAddress,
    locationBias: GeoLocation? = null
  ): Result<GeocodingError, GeocodingResponse> =
    withContext(coroutineDispatchers.defaultDispatcher) {
      // A missing bias is logged as the literal "none". For example, a null locationBias ends the
      // string with "locationBias: none".
      val parameters = "address: ${address.toLogString()}, countryCode: $countryCode, " +
          "locationBias: ${locationBias?.let { it.formatCoordinates() } ?: "none"}"

      // Null address lines, city and zip code each become empty strings, so the client always
      // receives non-null values. The zip code is normalized with normalizePostcode after the null
      // check, which means a null zip is normalized as "". The success log also records
      // accuracyScore and matchScore.
      jetClient
        .retrieveBestGuessFromParts(
          line1 = address.line1 ?: "",
          line2 = address.line2 ?: "",
          line3 = address.line3 ?: "",
          line4 = address.line4 ?: "",
          postalCode = (address.zipCode ?: "").normalizePostcode(),
          city = address.city ?: "",
          countryCode = countryCode,
          locationBias = locationBias
        )
        .onRight { response ->
          locationLogger.logAddressGeocoding(
            AddressGeocodingInfo(
              provider = LOGGING_PROVIDER_NAME,
              endpoint = "ForwardGeocodingGet",
              parameters = parameters,
              addressId = response.properties.source?.externalId,
              accuracy = response.properties.accuracyScore,
              matchScore = response.properties.matchScore
            )
          )
        }
        .onLeft { ex ->
          locationLogger.logApiError(
            ApiErrorInfo(
              provider = LOGGING_PROVIDER_NAME,
              endpoint = "ForwardGeocodingGet",
              parameters = parameters,
              error = ex
            )
          )
        }
        .mapError { ex ->
          ex.toDisplayError()
        }
    }

  /**
   * Retrieve the "best guess" forward geocoded address for a search location request
   */
  public suspend fun retrieveBestGuessForwardGeocodedAddressForSearchLocation(
    forwardGeocodeSearchLocationRequest: ForwardGeocodingRequest,
    countryCode: CountryCode
  ): Result<GeocodingError, GeocodingResponse> =
    withContext(coroutineDispatchers.defaultDispatcher) {
      // The countryCode parameter shadows the constructor property, so this request may target a
      // different country than the other methods. It is logged under the same
      // "ForwardGeocodingGet" endpoint as the delivery-address method, and toLogString is
      // recomputed in each branch rather than stored.
      jetClient
        .retrieveBestGuessFromRequest(
          request = forwardGeocodeSearchLocationRequest,
          countryCode = countryCode
        )
        .onRight { response ->
          locationLogger.logAddressGeocoding(
            AddressGeocodingInfo(
              provider = LOGGING_PROVIDER_NAME,
              endpoint = "ForwardGeocodingGet",
              parameters = forwardGeocodeSearchLocationRequest.toLogString(countryCode),
              addressId = response.properties.source?.externalId,
              accuracy = response.properties.accuracyScore,
              matchScore = response.properties.matchScore
            )
          )
        }
        .onLeft { ex ->
          locationLogger.logApiError(
            ApiErrorInfo(
              provider = LOGGING_PROVIDER_NAME,
              endpoint = "ForwardGeocodingGet",
              parameters = forwardGeocodeSearchLocationRequest.toLogString(countryCode),
              error = ex
            )
          )
        }
        .mapError { ex ->
          ex.toDisplayError()
        }
    }

  /**
   * Retrieve a list of forward geocoded addresses using the GET method with detailed address parameters
   */
  public suspend fun retrieveForwardGeocodedAddressSuggestionsUsingGetMethod(
    locationBias: GeoLocation?,
    line1: String,
    line2: String,
    line3: String,
    city: String,
    postcode: String
  ): Result<GeocodingError, List<GeocodingResponse>> =
    withContext(coroutineDispatchers.defaultDispatcher) {
      // Unlike the delivery-address method, the line and postcode values are logged and passed to
      // the client as they are, with no null defaulting or postcode normalization. A null bias is
      // logged as "none".
      val parameters = "line1: $line1, line2: $line2, line3: $line3, city: $city," +
          " postcode: $postcode, countryCode: $countryCode, " +
          "locationBias: ${locationBias?.let { it.formatCoordinates() } ?: "none"}"
      // On success only the number of suggestions is logged. An empty list still counts as success
      // and logs a suggestionsCount of 0.
      jetClient
        .retrieveForwardGeocodedAddressSuggestionsUsingGetMethod(
          countryCode = countryCode,
          locationBias = locationBias,
          line1 = line1,
          line2 = line2,
          line3 = line3,
          city = city,
          postcode = postcode
        )
        .onRight { results ->
          locationLogger.logApiSuggestions(
            ApiSuggestionsInfo(
              provider = LOGGING_PROVIDER_NAME,
              endpoint = "ForwardGeocodingDetailedGet",
              parameters = parameters,
              suggestionsCount = results.size
            )
          )
        }
        .onLeft { ex ->
          locationLogger.logApiError(
            ApiErrorInfo(
              provider = LOGGING_PROVIDER_NAME,
              endpoint = "ForwardGeocodingDetailedGet",
              parameters = parameters,
              error = ex
            )
          )
        }
        .mapError { ex ->
          ex.toDisplayError()
        }
    }

  /**
   * Holds the provider label attached to every analytics entry this class writes.
   */
  private companion object {
    /**
     * Sent as the provider field on both the success and error entries of all methods, so every
     * logged event is attributed to one provider.
     */
    const val LOGGING_PROVIDER_NAME = "AddressGeocodingApi"
  }
}
