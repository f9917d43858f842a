package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

/**
 * A chosen modifier and how many of it.
 */
@Serializable
data class ProductCustomizationsModifier(
    val id: String,
    val quantity: Int,
)
