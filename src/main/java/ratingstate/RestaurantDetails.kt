package ratingstate

import app.ordermethod.OrderType
import app.rating.state.DailyOpeningInfo

/**
 * The restaurant info screen's data: where the restaurant is, its details, the ingredients note
 * and the names of its menus (one per line).
 */
data class RestaurantDetails(
    val location: LocationInfo,
    val restaurantInfo: RestaurantInfoDisplay,
    val ingredients: String?,
    val menu: String,
    /** The restaurant's id (the report link names it). */
    val id: String = "",
)

/** Name, subtitle, rating, opening times, logo, cuisines (null for grocery stores) and legal details. */
data class RestaurantInfoDisplay(
    val restaurantName: String,
    val subTitle: String?,
    val ratingDetails: String?,
    val openingTimes: List<OpeningTimes>,
    val logoImageUrl: String?,
    val cuisineSummary: String?,
    val colophonInfo: ColophonInfo?,
    /** The alcohol licence number where the market shows one; empty when none is given. */
    val alcoholLicenseId: String = "",
)

/** The trader's legal details as shown; blank email and registration numbers are null. */
data class ColophonInfo(
    val companyName: String,
    val address: String,
    val city: String,
    val email: String?,
    val location: LocationInfo,
    val restaurantHeading: String?,
    val legalName: String?,
    val legalAddress: String?,
    val vatNumber: String?,
    val companyRegNumber: String?,
    val regNumber: String?,
)

/** Street address and map position. */
data class LocationInfo(
    val streetNumber: String?,
    val streetName: String,
    val cityName: String,
    val latitude: Double,
    val longitude: Double,
    val postcode: String? = null,
)

/** The week's opening times of one service type, Monday first. */
data class OpeningTimes(
    val id: Int,
    val serviceType: OrderType,
    val daily: List<DailyOpeningInfo>,
)
