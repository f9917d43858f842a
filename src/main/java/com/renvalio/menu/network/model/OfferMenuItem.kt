/*
 * A serializable model of an id, two type strings and an optional nested discount.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class OfferMenuItem(
    val id: String,
    val menuItemType: String,
    val roleType: String,
    val discount: Discount?,
) {
    /**
     * Each discount field is nullable on its own.
     */
    @Serializable
    public data class Discount(
        val discountPercentage: Int?,
        val discountAmount: Int?,
    )
}
