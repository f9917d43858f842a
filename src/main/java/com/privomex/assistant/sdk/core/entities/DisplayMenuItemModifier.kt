/*
 * Serializable value for one menu add-on, holding its online flag, choice limits, surcharge and
 * the only mutable field, a chosen quantity.
 */
package com.privomex.assistant.sdk.core.entities

import kotlinx.serialization.Serializable

@Serializable
data class DisplayMenuItemModifier(
    val id: String,
    val name: String,
    val isOnline: Boolean = true,
    /** 数量限制 */
    val minChoices: Int = 0,
    val maxChoices: Int = 1,
    /** 加价 */
    val additionPrice: Double = 0.0,
    var quantity: Int = 0
)
