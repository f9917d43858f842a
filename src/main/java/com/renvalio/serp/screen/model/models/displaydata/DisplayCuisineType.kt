/*
 * Serializable cuisine entry read from PascalCase JSON keys; data-class equality covers all seven
 * fields, including both mutable ones.
 */
package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class DisplayCuisineType(
    @SerialName("Id") val id: String,
    @SerialName("Name") val name: String,
    @SerialName("ImageName") val imageName: String?,
    @SerialName("RestaurantsCount") val restaurantsCount: Int,
    @SerialName("IsTopCuisine") val isTopCuisine: Boolean,
    @SerialName("IsSelected") var isSelected: Boolean = false,
    @SerialName("TopCuisinePriority") var topCuisinePriority: Int? = null,
)
