/*
 * Wraps an optional customization list; when the field is absent, the default makes it deserialize
 * to null.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductCustomizations(
    val customizations: List<ProductCustomizationsCustomization>? = null
)
