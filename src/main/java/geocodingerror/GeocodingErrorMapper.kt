package geocodingerror

import errors.GeocodingError
import places.UiError

/**
 * The error a geocoding failure shows: no connection as such, a lookup that found nothing as no
 * geocoding results, and any other failure as a general error.
 */
fun toGeocodingUiError(error: GeocodingError): UiError = when (error) {
    GeocodingError.Connection -> UiError.NoInternet
    GeocodingError.NotFound,
    GeocodingError.ForwardGeocodingFailure -> UiError.NoResults(UiError.NoResults.SearchType.GEOCODING)
    is GeocodingError.Api,
    GeocodingError.Unknown -> UiError.GeneralError
}
