package usecase

import app.address.GetAddressDetailsResponse
import app.address.PlaceId
import app.address.repository.AddressAutocompleteRepository
import app.config2.CountryCode
import app.config2.tenant
import app.geocoding.GeoLocation
import app.geocoding.GeocodingResponse
import app.location.geocode.GeolocationRepository
import places.PlacesError
import result.Result

/**
 * A picked address suggestion's details, then the geocoder's addresses for them: several close
 * matches are offered to choose from, otherwise the details are taken as they are.
 */
class GetDetailsAndGeocodeUseCase(
    private val addressAutocompleteRepository: AddressAutocompleteRepository,
    private val geolocationRepository: GeolocationRepository,
    private val countryCode: CountryCode,
) {

    sealed class GetDetailsAndGeocodeResult {
        data class AutocompleteError(val error: PlacesError) : GetDetailsAndGeocodeResult()
        data class SingleSuggestion(val addressDetails: GetAddressDetailsResponse) : GetDetailsAndGeocodeResult()
        data class MultiSuggestion(
            val addressDetails: GetAddressDetailsResponse,
            val geocodingSuggestions: List<GeocodingResponse>,
        ) : GetDetailsAndGeocodeResult()
    }

    suspend operator fun invoke(
        addressId: String,
        description: String,
        sessionToken: String,
        lastKnownLocation: GeoLocation?,
    ): GetDetailsAndGeocodeResult {
        val details = when (
            val result = addressAutocompleteRepository.getAddressDetailsForId(
                PlaceId(id = addressId, tenant = countryCode.tenant(), session = sessionToken, countryCode = countryCode.name)
            )
        ) {
            is Result.Error -> return GetDetailsAndGeocodeResult.AutocompleteError(result.value)
            is Result.Success -> result.value
                ?: return GetDetailsAndGeocodeResult.AutocompleteError(
                    PlacesError.NotFound(PlacesError.NotFound.RequestType.DETAILS)
                )
        }

        // The details' address lines are geocoded; a failed lookup or one match keeps the details.
        val lines = details.properties.addressLineMapping
        val structured = details.properties.structuredAddress
        val suggestions = when (
            val geocoded = geolocationRepository.retrieveForwardGeocodedAddressSuggestionsUsingGetMethod(
                locationBias = lastKnownLocation,
                line1 = lines?.line1 ?: structured?.line1 ?: description,
                line2 = lines?.line2.orEmpty(),
                line3 = lines?.line3.orEmpty(),
                city = lines?.city ?: structured?.city.orEmpty(),
                postcode = lines?.postcode ?: structured?.postcode.orEmpty(),
            )
        ) {
            is Result.Error -> emptyList()
            is Result.Success -> geocoded.value
        }
        return if (suggestions.size > 1) {
            GetDetailsAndGeocodeResult.MultiSuggestion(details, suggestions)
        } else {
            GetDetailsAndGeocodeResult.SingleSuggestion(details)
        }
    }
}
