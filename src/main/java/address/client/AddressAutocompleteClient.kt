/*
 * Wraps an address autocomplete service so that detail lookups and suggestion queries return
 * Result values instead of throwing. Each public call runs the service inside catching, maps a
 * response to the app's type, and passes any failure through unwrapNotFound. The injected service
 * is the only state.
 */
package address.client

import app.address.GetAddressDetailsResponse
import app.address.GetAddressSuggestionsForQueryRequest
import app.address.GetAddressSuggestionsResponse
import app.address.PlaceId
import app.geocoding.formatCoordinates
import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService
import com.renvalio.location.api.model.api.jet.ApiAddressDetailsResponse
import places.unwrapNotFound
import result.Result
import result.catching
import result.map
import result.mapError

public class AddressAutocompleteClient internal constructor(
    private val addressAutocompleteService: AddressAutocompleteService,
) {
    /**
     * NoResultSuccess is internal, so code outside this module cannot name it and needs an else
     * branch for an empty lookup.
     */
    public sealed class AddressDetailsResult {

        public data class Success(val response: GetAddressDetailsResponse) : AddressDetailsResult()

        internal data object NoResultSuccess : AddressDetailsResult()
    }

    public suspend fun getAddressDetailsForId(request: PlaceId): Result<Throwable, AddressDetailsResult> {
        // The tenant, id and session from the PlaceId are passed to the service as they are.
        return catching { addressAutocompleteService.getAddressDetailsForId(request.tenant, request.id, request.session) }
            .map { it.toAddressDetailsResult() }
            .mapError { it.mapDetailsError() }
    }

    public suspend fun getAddressSuggestionsForQuery(
        request: GetAddressSuggestionsForQueryRequest
    ): Result<Throwable, GetAddressSuggestionsResponse> {
        val serviceResult = catching {
            addressAutocompleteService.getAddressSuggestionsForQuery(
                locationBias = request.locationBias?.formatCoordinates(),
                tenant = request.tenant,
                type = request.type.addressType,
                input = request.input,
                session = request.session,
                // Falls back to 200 suggestions when no limit is given
                limit = request.limit ?: 200,
                googleTypes = request.googleAddressType?.addressType
            )
        }

        val mappedServiceResult = serviceResult.map { it.toSuggestionsResponse() }

        return mappedServiceResult.mapError { it.mapSuggestionsError() }
    }

    private fun ApiAddressDetailsResponse.toAddressDetailsResult(): AddressDetailsResult {
        // Only the first feature is used, and the rest are dropped. An empty list counts as a
        // success with no result, not as an error.
        if (features.isEmpty()) return AddressDetailsResult.NoResultSuccess
        return AddressDetailsResult.Success(features[0].toDetailsResponse())
    }

    /**
     * Details and suggestions errors each have their own mapper, and both apply unwrapNotFound.
     */
    private fun Throwable.mapDetailsError(): Throwable = this.unwrapNotFound()

    private fun Throwable.mapSuggestionsError(): Throwable = this.unwrapNotFound()
}
