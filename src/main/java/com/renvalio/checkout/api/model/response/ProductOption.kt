/*
 * Describes a product choice decoded from JSON; options can nest further choices of the same type,
 * forming a tree.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Name, quantity and preferences have no defaults, so JSON lacking them fails to decode.
 */
@Serializable
data class ProductOption(
    @SerialName("id")
    val productId: String? = null,
    val name: String,
    val variation: String? = null,
    val quantity: Int,
    val options: List<ProductOption>? = null,
    @SerialName("notes")
    val itemLevelNotes: List<ItemLevelNotes>? = null,
    val preferences: Preference,
    val attributes: List<Attribute>? = null
)
