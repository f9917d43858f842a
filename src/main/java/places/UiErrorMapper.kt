/*
 * Converts each UiError into the LocationErrorEvent used for tracking. Both when expressions have
 * no else branch, so a new UiError subtype or SearchType value stops compilation until it is
 * mapped here.
 */
package places

import tracking.LocationErrorEvent
import places.UiError.NoResults.SearchType.DETAILS
import places.UiError.NoResults.SearchType.GEOCODING
import places.UiError.NoResults.SearchType.SUGGESTIONS

internal fun UiError.toErrorType(): LocationErrorEvent = when (this) {
    UiError.UnsupportedCountry -> LocationErrorEvent.COUNTRY_NOT_SUPPORTED
    UiError.GeneralError -> LocationErrorEvent.SERVER
    UiError.NoInternet -> LocationErrorEvent.CONNECTION
    is UiError.NoResults -> when (requestType) {
        SUGGESTIONS -> LocationErrorEvent.ZERO_AUTOCOMPLETE_SUGGESTIONS
        DETAILS -> LocationErrorEvent.ADDRESS_DETAILS
        GEOCODING -> LocationErrorEvent.SAVED_ADDRESS_NOT_GEOCODABLE
    }
}
