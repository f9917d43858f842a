/*
 * Maps item kinds to the lowercase JSON strings product and deal.
 */
package com.privomex.purchase.api.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ItemType {
    @SerialName("product")
    PRODUCT,
    @SerialName("deal")
    DEAL
}
