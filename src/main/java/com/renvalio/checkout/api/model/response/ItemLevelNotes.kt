package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * A note on one item; customerNote picks the one whose author is "customer".
 */
@Serializable
data class ItemLevelNotes(
    val author: String? = null,
    val note: String? = null
)
