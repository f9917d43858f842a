package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

/**
 * One saved customization of a product: the chosen variation and how fully it still validates
 * against the current menu.
 */
@Serializable
data class ProductCustomizationsCustomization(
    val variation: ProductCustomizationsVariation,
    val validationStatus: ValidationStatus? = null,
)
