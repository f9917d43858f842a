package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

/**
 * Dish recommendations of a menu, grouped in themes (each becomes a carousel).
 */
@Serializable
data class Dishes(
    val themes: List<Theme>,
)
