/*
 * Errors the screen can present; NoResults says which search, suggestions, details or geocoding,
 * returned nothing.
 */
package places

sealed class UiError {
    data object GeneralError : UiError()
    data object NoInternet : UiError()
    data object UnsupportedCountry : UiError()
    data class NoResults(val requestType: SearchType) : UiError() {
        enum class SearchType {
            SUGGESTIONS,
            DETAILS,
            GEOCODING
        }
    }
}
