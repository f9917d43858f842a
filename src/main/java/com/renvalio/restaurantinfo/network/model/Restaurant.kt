package com.renvalio.restaurantinfo.network.model

import com.google.gson.annotations.SerializedName

/**
 * The restaurant info document (the restaurant's info manifest): its details, the ingredients
 * note and the menus it serves.
 */
data class Restaurant(
    @SerializedName("RestaurantId")
    val id: String,
    @SerializedName("RestaurantInfo")
    val restaurantInfo: RestaurantInfo,
    @SerializedName("Ingredients")
    val ingredients: String?,
    @SerializedName("Menus")
    val menus: List<Menu>,
)
