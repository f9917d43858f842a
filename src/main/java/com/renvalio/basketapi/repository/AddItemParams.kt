/*
 * Holds, as one immutable value, the restaurant, menu group, service type, area and optional
 * location of a basket change, plus products and deals to add, ids to remove, and an origin.
 */
package com.renvalio.basketapi.repository

import app.basket.AddDeal
import app.basket.AddProduct
import app.geocoding.GeoLocation
data class AddItemParams(
    val restaurantSeoName: String,
    val menuGroupId: String,
    val serviceType: String,
    val areaId: String,
    val geoLocation: GeoLocation?,
    val products: List<AddProduct>,
    val deals: List<AddDeal>,
    val basketProductIdsToRemove: List<String>,
    val basketDealProductIdsToRemove: List<String>,
    val origin: String,
)
