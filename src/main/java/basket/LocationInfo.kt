/*
 * Location with a nullable area id and nullable coordinates, plus a search-location flag.
 */
package basket

data class LocationInfo(
    val areaId: String?,
    val latitude: Double?,
    val longitude: Double?,
    val isSearchLocation: Boolean
)
