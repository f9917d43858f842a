/*
 * Builds a ResolvedLocation from an order and the latest recent search: a postcode-style string,
 * coordinates, and a flag saying whether either came from the search. getResolvedLocation reads
 * the search once and passes it to resolveAddress and resolveCoordinates. Each returns a pair of a
 * from-search flag and a value, and the two flags are OR-ed into the result.
 */
package orders.map

import app.basket5.GeoPosition
import app.basket5.Order
import app.countryorders.CountryOrdersConfig
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import com.renvalio.location.api.model.domain.RecentSearch
import order.model.ResolvedLocation

class GetResolvedLocationUseCase(
    private val countryOrdersConfig: CountryOrdersConfig,
    private val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase
) {
    suspend fun getResolvedLocation(order: Order): ResolvedLocation {
        val mostRecentSearch = getMostRecentSearchUseCase.getLatestRecentSearch()
        val (postcodeFromSearchAddress, postcode) = resolveAddress(order, mostRecentSearch)
        val (coordinatesFromRecentSearch, resolvedCoordinates) =
            resolveCoordinates(order, mostRecentSearch)
        return ResolvedLocation(
            postcode,
            postcodeFromSearchAddress || coordinatesFromRecentSearch,
            resolvedCoordinates
        )
    }

    private fun resolveAddress(order: Order, search: RecentSearch?): Pair<Boolean, String> {
        val address = buildAddressLine(order)
        val fromSearch = search?.postcode
        val fromRestaurant = order.restaurantInfo.address.postalCode
        val fromOrder = order.consumerInfo.deliveryAddress.postalCode

        return when {
            // When postcode validation is required, the restaurant slug line wins whenever one can
            // be built, so the search is ignored and the flag stays false.
            countryOrdersConfig.isRequirePostcodeValidation && !address.isNullOrEmpty() -> false to address
            fromSearch != null && fromSearch.isNotEmpty() -> true to fromSearch
            // An empty delivery postcode falls back to the restaurant postcode, which may itself
            // be empty.
            fromOrder.isEmpty() -> false to fromRestaurant
            else -> false to fromOrder
        }
    }

    private fun resolveCoordinates(
        order: Order,
        search: RecentSearch?
    ): Pair<Boolean, GeoPosition?> {
        val fromRestaurant = order.restaurantInfo.address.location
        val fromOrder = order.consumerInfo.deliveryAddress.location
        return when {
            // Search coordinates are used only when valid; otherwise the delivery location is
            // used, then the restaurant location, and the result is null if both are null.
            search != null && hasValidCoordinates(search) -> true to GeoPosition(
                search.latitude,
                search.longitude
            )

            else -> false to (fromOrder ?: fromRestaurant)
        }
    }

    private fun buildAddressLine(order: Order): String? {
        val address = order.restaurantInfo.address
        val city = address.city
        val locality = address.locality
        val postcode = address.postalCode

        // Locality takes precedence, and city is used only when locality is empty.
        val cityOrLocality = if (locality.isNotEmpty()) locality else city
        if (cityOrLocality.isNotEmpty() && postcode.isNotEmpty()) {
            // Example: postcode " 1011 AB" and city "New Town" with no locality give
            // "1011-ab-new-town".
            return "${postcode.toSlug()}-${cityOrLocality.toSlug()}"
        }

        return null
    }

    private fun hasValidCoordinates(search: RecentSearch): Boolean {
        // MAX_VALUE in either field, or exactly (0.0, 0.0), marks the search coordinates as
        // unusable.
        return search.latitude.isValidCoordinate() && search.longitude.isValidCoordinate() &&
            (search.latitude != 0.0 || search.longitude != 0.0)
    }

    private fun Double.isValidCoordinate() = this != Double.MAX_VALUE
    /**
     * Each single space becomes a hyphen, so two adjacent spaces produce two hyphens.
     */
    private fun String.toSlug() = trim().replace(" ", "-").lowercase()
}
