/*
 * Reorder basket outcome, read from JSON where "full" becomes COMPLETE.
 */
package com.renvalio.reorder.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ReorderBasketState {
    @SerialName("full")
    COMPLETE,

    @SerialName("partial")
    PARTIAL,

    @SerialName("empty")
    EMPTY
}
