/*
 * Flattens a network Restaurant into the RestaurantDetails display model, passing opening times to
 * OpeningTimesMapper and mapping location, colophon, cuisine and menu text along the way. Blank
 * optional colophon strings become null, a missing colophon address becomes an empty string, and
 * grocery store fronts get no cuisine summary.
 */
package restaurantinfo

import businesstype.BusinessType
import businesstype.isGrocery
import com.renvalio.restaurantinfo.network.model.Colophon
import app.menu.CuisineType
import com.renvalio.restaurantinfo.network.model.Location
import com.renvalio.restaurantinfo.network.model.Menu
import com.renvalio.restaurantinfo.network.model.Restaurant
import com.renvalio.restaurantinfo.network.model.RestaurantInfo
import ratingstate.ColophonInfo
import ratingstate.LocationInfo
import ratingstate.RestaurantDetails
import ratingstate.RestaurantInfoDisplay

class RestaurantInfoMapper(
    private val displayOpeningTimesMapper: OpeningTimesMapper,
) {
    fun mapRestaurant(restaurant: Restaurant): RestaurantDetails {
        return RestaurantDetails(
            location = mapLocation(restaurant.restaurantInfo.location),
            restaurantInfo = mapRestaurantInfo(restaurant.restaurantInfo),
            ingredients = restaurant.ingredients,
            menu = menuSummary(restaurant.menus),
            id = restaurant.id,
        )
    }

    private fun mapRestaurantInfo(restaurantInfo: RestaurantInfo): RestaurantInfoDisplay {
        return RestaurantInfoDisplay(
            restaurantName = restaurantInfo.restaurantName,
            subTitle = restaurantInfo.subTitle,
            ratingDetails = restaurantInfo.ratingDetails,
            openingTimes = displayOpeningTimesMapper
                .mapOpeningTimes(restaurantInfo.openingTimes),
            logoImageUrl = restaurantInfo.logoImageUrl,
            cuisineSummary = cuisineSummary(
                restaurantInfo.cuisineTypes,
                restaurantInfo.storeFrontType
            ),
            colophonInfo = mapColophon(restaurantInfo.colophon)
        )
    }

    private fun mapColophon(colophon: Colophon?): ColophonInfo? {
        // A null colophon skips the let and reaches the final return null.
        colophon?.let {
            return ColophonInfo(
                companyName = it.companyName,
                address = it.address ?: "",
                city = it.city,
                email = it.email?.let { emailNotEmpty -> if (emailNotEmpty.isBlank()) null else emailNotEmpty },
                location = mapLocation(it.location),
                restaurantHeading = it.restaurantHeading,
                legalName = it.legalName,
                legalAddress = it.legalAddress,
                vatNumber = it.vatNumber,
                companyRegNumber = it.companyRegNumber?.let { notEmpty -> if (notEmpty.isBlank()) null else notEmpty },
                regNumber = it.regNumber?.let { notEmpty -> if (notEmpty.isBlank()) null else notEmpty },
            )
        }
        return null
    }

    /**
     * Used for both the restaurant's own location and the colophon's location.
     */
    private fun mapLocation(location: Location): LocationInfo {
        return location.let {
            LocationInfo(
                streetNumber = it.streetNumber,
                streetName = it.streetName,
                cityName = it.cityName,
                latitude = it.latitude,
                longitude = it.longitude,
                postcode = it.postcode,
            )
        }
    }

    private fun cuisineSummary(
        cuisine: List<CuisineType>,
        storeFrontType: BusinessType
    ): String? {
        // Grocery store fronts return null rather than an empty string.
        if (storeFrontType.isGrocery()) {
            return null
        }
        // Each cuisine's name is joined with the default comma-space separator, e.g. Pizza and
        // Italian give "Pizza, Italian". An empty list gives an empty string.
        return cuisine
            .joinToString(
                transform = CuisineType::name
            )
    }

    /**
     * toSet removes duplicate menu names while keeping first-seen order, then the names are joined
     * one per line. For example, Lunch, Dinner, Lunch gives Lunch and Dinner on two lines.
     */
    private fun menuSummary(menu: List<Menu>): String {
        return menu.map(Menu::name)
            .toSet()
            .joinToString(separator = "\n")
    }
}
