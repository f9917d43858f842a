/*
 * Serializable modifier selection: a modifier id paired with a quantity.
 */
package com.privomex.purchase.api.network.model

import kotlinx.serialization.Serializable

@Serializable
data class Modifier(
    val id: String,
    val quantity: Int
)
