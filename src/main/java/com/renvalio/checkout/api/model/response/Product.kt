/*
 * Holds one purchased item from a checkout response, decoded from JSON with kotlinx.serialization.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys id and notes map to productId and itemLevelNotes; name, quantity, price and
 * preferences have no default, so decoding fails when any is absent.
 */
@Serializable
data class Product(
	@SerialName("id")
	val productId: String? = null,
	val name: String,
	val variation: String? = null,
	val quantity: Int,
	val price: PurchasePrice,
	val options: List<ProductOption>? = null,
	@SerialName("notes")
	val itemLevelNotes: List<ItemLevelNotes>? = null,
	val preferences: Preference,
	val attributes: List<Attribute>? = null
)
