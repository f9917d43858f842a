/*
 * Serializable theme grouping an id and title with its dish recommendations.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class Theme(
    val id: String,
    val title: String,
    val recommendations: List<DishRecommendation>
)
