/*
 * Translates a PlacesError into the UiError shown to the user, keeping whether a not-found result
 * came from a details or a suggestions request.
 */
package places

import places.PlacesError.NotFound.RequestType.DETAILS
import places.PlacesError.NotFound.RequestType.SUGGESTIONS
import places.UiError.NoResults
import places.UiError.NoResults.SearchType

internal fun PlacesError.toUiError(): UiError = when (this) {
    PlacesError.Connection -> UiError.NoInternet

    // Both cases collapse into GeneralError, so the message carried by Api is dropped here.
    PlacesError.Unknown,
    is PlacesError.Api -> UiError.GeneralError

    is PlacesError.NotFound ->
        when (requestType) {
            DETAILS -> NoResults(SearchType.DETAILS)
            SUGGESTIONS -> NoResults(SearchType.SUGGESTIONS)
        }
}
