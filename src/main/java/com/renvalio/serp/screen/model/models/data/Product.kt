/*
 * Describes one decoded product, keeping a plain Long price beside an optional nested Price.
 */
package com.renvalio.serp.screen.model.models.data

import androidx.compose.runtime.Immutable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Id, FullName, Price, EnergyContent and CaloriesInfo have no default and are non-null, so a
 * missing or null value fails decoding.
 */
@Immutable
@Serializable()
data class Product(
    @SerialName("Id")
    val productId: String,
    @SerialName("FullName")
    val fullName: String,
    @SerialName("Price")
    val price: Long,
    @SerialName("ProductPrice")
    val productPrice: Price?,
    @SerialName("NumberOfServings")
    val numberOfServings: Servings?,
    @SerialName("EnergyContent")
    val energyContent: List<EnergyContent>,
    @SerialName("ImageUrl")
    val imageUrl: String?,
    @SerialName("CaloriesInfo")
    val caloriesInfo: String,
)
