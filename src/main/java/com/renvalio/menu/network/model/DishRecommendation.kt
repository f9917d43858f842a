package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

/**
 * One recommended dish of a theme; type ("popular", "reorder", …) may be null.
 */
@Serializable
data class DishRecommendation(
    val variationId: String,
    val type: String? = null,
)
