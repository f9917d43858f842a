/*
 * Sealed UI states for reverse geocoding: plain success, a map address to show, or an error or
 * low-accuracy state carrying the consumer address.
 */
package app.location.geocode2

import com.renvalio.consumer.api.repository.model.ConsumerAddress
import app.geocoding.GeocodingResponse
import places.UiError

sealed class ReverseGeocodingUiState {
    data object Success : ReverseGeocodingUiState()
    data class ShowMapAddress(val geocodingResponse: GeocodingResponse) :
        ReverseGeocodingUiState()

    data class GeocodingError(
        val uiError: UiError,
        val consumerAddress: ConsumerAddress,
    ) : ReverseGeocodingUiState()

    /**
     * The geocoding response is optional here and defaults to null.
     */
    data class LowAccuracy(
        val consumerAddress: ConsumerAddress,
        val geocodingResponse: GeocodingResponse? = null,
    ) : ReverseGeocodingUiState()
}
