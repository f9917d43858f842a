package usecase

import app.address.AddressType
import app.address.GetAddressSuggestionsForQueryRequest
import app.address.GetAddressSuggestionsResponse
import app.address.repository.AddressAutocompleteRepository
import app.config2.CountryCode
import app.config2.tenant
import app.geocoding.GeoLocation
import places.PlacesError
import result.Result

/**
 * Address suggestions for the text typed in the address search, in the app's country, biased to
 * the last known location and grouped under the search session's token.
 */
class GetAddressSuggestionsUseCase(
    private val addressAutocompleteRepository: AddressAutocompleteRepository,
    private val countryCode: CountryCode,
) {

    suspend fun getSuggestions(
        query: String,
        sessionToken: String,
        lastKnownLocation: GeoLocation?,
    ): Result<PlacesError, GetAddressSuggestionsResponse> =
        addressAutocompleteRepository.getAddressSuggestionsForQuery(
            GetAddressSuggestionsForQueryRequest(
                locationBias = lastKnownLocation,
                tenant = countryCode.tenant(),
                type = AddressType.ANY,
                input = query,
                session = sessionToken,
                limit = null,
                googleAddressType = null,
            )
        )
}
