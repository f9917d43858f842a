/*
 * Sealed set of place-lookup failures; NotFound records whether details or suggestions came back
 * empty.
 */
package places

sealed class PlacesError {
    data object Connection : PlacesError()
    data class Api(val message: String?) : PlacesError()
    data class NotFound(val requestType: RequestType) : PlacesError() {
        enum class RequestType {
            DETAILS, SUGGESTIONS
        }
    }

    data object Unknown : PlacesError()
}
