package address.client

import app.address.AddressDisplayLines
import app.address.AddressLineMapping
import app.address.AddressSuggestion
import app.address.AddressType
import app.address.DisplayMetadata
import app.address.Geometry
import app.address.GetAddressDetailsResponse
import app.address.GetAddressSuggestionsResponse
import app.address.NextStep
import app.address.Properties
import app.address.Source
import app.address.StructuredAddress
import app.geocoding.GeoLocation
import app.geocoding.MatchScore
import app.geocoding.Precision
import app.geocoding.Provider
import app.geocoding.toGeocodeAccuracy
import com.renvalio.location.api.model.api.jet.ApiAddressDetailsFeature
import com.renvalio.location.api.model.api.jet.ApiAddressSuggestionsResponse
import com.renvalio.location.api.model.api.jet.ApiGeometry
import com.renvalio.location.api.model.api.jet.ApiProperties

/**
 * Maps the address and geocoding APIs' answers to the app's address models. The accuracy score is
 * a precision score (as recent searches store it): an unknown score gives NOT_FOUND; an unknown
 * provider name gives UNKNOWN.
 */
internal object AddressMapper {

    fun toGeometry(geometry: ApiGeometry): Geometry =
        Geometry(GeoLocation(latitude = geometry.latitude, longitude = geometry.longitude))

    fun toProperties(properties: ApiProperties): Properties = with(properties) {
        Properties(
            address = address,
            countryCode = countryCode,
            formattedAddress = formattedAddress,
            source = source?.let { Source(it.systemId, it.externalId) },
            structuredAddress = structuredAddress?.let {
                StructuredAddress(
                    premise = it.premise,
                    streetNumberOrBuilding = it.streetNumberOrBuilding,
                    street = it.street,
                    line1 = it.line1,
                    locality = it.locality,
                    city = it.city,
                    postcode = it.postcode,
                    adminArea = it.adminAreaLevel1,
                    country = it.country,
                    streetNumber = it.streetNumber,
                )
            },
            accuracyScore = Precision.fromScore(accuracyScore).toGeocodeAccuracy(),
            geocodingProvider = Provider.entries.firstOrNull { it.provider == geocodingProvider } ?: Provider.UNKNOWN,
            matchScore = MatchScore.fromScore(matchScore),
            tenant = tenant,
            addressDisplayLines = addressDisplayLines?.let {
                AddressDisplayLines(
                    metadata = DisplayMetadata(it.metadata.isPart1Fallback, it.metadata.hasNameInAddressLines),
                    part1 = it.parts?.getOrNull(0),
                    part2 = it.parts?.getOrNull(1),
                    fullAddress = it.full,
                )
            },
            addressLineMapping = addressLineMapping?.let {
                AddressLineMapping(it.line1, it.line2, it.line3, it.city, it.postcode)
            },
        )
    }
}

internal fun ApiAddressDetailsFeature.toDetailsResponse(): GetAddressDetailsResponse = GetAddressDetailsResponse(
    geometry = AddressMapper.toGeometry(geometry),
    properties = AddressMapper.toProperties(properties),
)

internal fun ApiAddressSuggestionsResponse.toSuggestionsResponse(): GetAddressSuggestionsResponse = GetAddressSuggestionsResponse(
    suggestions = addresses.map {
        AddressSuggestion(
            description = it.description,
            id = it.id,
            postcode = it.postcode,
            type = AddressType.fromAddressType(it.type),
            next = NextStep.fromAddressType(it.next),
        )
    },
    session = session,
)
