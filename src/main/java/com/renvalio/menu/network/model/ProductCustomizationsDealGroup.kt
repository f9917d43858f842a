package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

/**
 * A deal group of a customization with the variations chosen in it.
 */
@Serializable
data class ProductCustomizationsDealGroup(
    val id: String,
    val variations: List<ProductCustomizationsVariation>,
)
