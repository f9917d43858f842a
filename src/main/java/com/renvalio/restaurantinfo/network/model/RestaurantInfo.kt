package com.renvalio.restaurantinfo.network.model

import app.menu.CuisineType
import businesstype.BusinessType
import com.google.gson.annotations.SerializedName

/**
 * What the restaurant info screen shows of a restaurant. Colophon is given only where the market
 * requires the trader's legal details.
 */
data class RestaurantInfo(
    @SerializedName("Name")
    val restaurantName: String,
    @SerializedName("SubTitle")
    val subTitle: String?,
    @SerializedName("RatingDetails")
    val ratingDetails: String?,
    @SerializedName("OpeningTimes")
    val openingTimes: List<RestaurantOpeningTimes>,
    @SerializedName("LogoUrl")
    val logoImageUrl: String?,
    @SerializedName("CuisineTypes")
    val cuisineTypes: List<CuisineType>,
    @SerializedName("StoreFrontType")
    val storeFrontType: BusinessType,
    @SerializedName("Colophon")
    val colophon: Colophon?,
    @SerializedName("Location")
    val location: Location,
)

/** The trader's legal details (company, addresses, registration numbers). */
data class Colophon(
    @SerializedName("CompanyName")
    val companyName: String,
    @SerializedName("Address")
    val address: String?,
    @SerializedName("City")
    val city: String,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("Location")
    val location: Location,
    @SerializedName("RestaurantHeading")
    val restaurantHeading: String?,
    @SerializedName("LegalName")
    val legalName: String?,
    @SerializedName("LegalAddress")
    val legalAddress: String?,
    @SerializedName("VatNumber")
    val vatNumber: String?,
    @SerializedName("CompanyRegNumber")
    val companyRegNumber: String?,
    @SerializedName("RegNumber")
    val regNumber: String?,
)

/** Street address and map position (the manifest's location; the street number where it is given apart). */
data class Location(
    @SerializedName("StreetNumber")
    val streetNumber: String?,
    @SerializedName("Address")
    val streetName: String,
    @SerializedName("City")
    val cityName: String,
    @SerializedName("Latitude")
    val latitude: Double,
    @SerializedName("Longitude")
    val longitude: Double,
    @SerializedName("PostCode")
    val postcode: String? = null,
)

/** One of the restaurant's menus (e.g. Lunch, Dinner). */
data class Menu(
    @SerializedName("Name")
    val name: String,
)

/** Opening times of one service type (the raw service type name, e.g. "delivery"). */
data class RestaurantOpeningTimes(
    @SerializedName("ServiceType")
    val serviceType: String,
    @SerializedName("TimesPerDay")
    val timesPerDay: List<TimesPerDay>,
)

/** The opening hours of one day (English day name, e.g. "Monday"); no ranges means closed. */
data class TimesPerDay(
    @SerializedName("Day")
    val day: String,
    @SerializedName("Times")
    val times: List<TimeRange>,
)

/** One opening range, local times such as "11:30". */
data class TimeRange(
    @SerializedName("Start")
    val start: String,
    @SerializedName("End")
    val end: String,
)
