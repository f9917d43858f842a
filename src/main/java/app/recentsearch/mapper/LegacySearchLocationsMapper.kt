package app.recentsearch.mapper

import app.geocoding.AddressSearchType
import model.LocationHistoryNominatim
import storage.RecentSearch2

/**
 * Maps the legacy location history to recent search rows for MigrateLegacyTakeawaySearchHistoryUseCase. A recent
 * search needs coordinates, so a legacy entry without them is not mapped: it is reported in [MappedSearches.errors]
 * instead. The legacy row gives the address parts, coordinates, time and country; the search text becomes the first
 * address line, the country code the tenant as stored, and the type is a postcode search (so the deletion of unknown
 * types keeps it). The other columns stay empty (as the recent search table's own defaults).
 */
class LegacySearchLocationsMapper {

    fun map(legacySearches: List<LocationHistoryNominatim>): MappedSearches {
        val searches = mutableListOf<RecentSearch2>()
        val errors = mutableListOf<MappingError>()
        legacySearches.forEach { legacySearch ->
            val latitude = legacySearch.latitude
            val longitude = legacySearch.longitude
            if (latitude == null || longitude == null) {
                errors.add(MappingError("Legacy search location without coordinates."))
            } else {
                searches.add(toRecentSearch(legacySearch, latitude, longitude))
            }
        }
        return MappedSearches(searches, errors)
    }

    private fun toRecentSearch(
        legacySearch: LocationHistoryNominatim,
        latitude: Double,
        longitude: Double,
    ): RecentSearch2 = RecentSearch2(
        street = legacySearch.street.orEmpty(),
        streetNumber = legacySearch.houseNumber.orEmpty(),
        city = legacySearch.city.orEmpty(),
        postcode = legacySearch.postcode.orEmpty(),
        latitude = latitude,
        longitude = longitude,
        adminArea = "",
        // The legacy search time keeps the migrated searches in their order.
        inserted = legacySearch.timestamp,
        addressLine1 = legacySearch.query,
        addressLine2 = "",
        addressLine3 = "",
        addressType = AddressSearchType.POSTCODE.type,
        tenant = legacySearch.isoCode,
        isApproximate = false,
        lastUsedDeliveryAddressId = 0,
        accuracy = 0,
        externalAddressId = "",
        addressDisplayLinesPart1 = "",
        addressDisplayLinesPart2 = "",
        isPart1Fallback = false,
        addressLineMapping1 = "",
        addressLineMapping2 = "",
        addressLineMapping3 = "",
        hasNameInAddressLine = false,
    )

    /** The mapped searches, and one error for each legacy entry that could not be mapped. */
    data class MappedSearches(
        val searches: List<RecentSearch2>,
        val errors: List<MappingError>,
    )

    @JvmInline
    value class MappingError(val value: String)
}
