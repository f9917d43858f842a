package com.privomex.assistant.sdk.clients.assistant.model

import kotlinx.serialization.Serializable

/** An offer of a retailer; text is what is shown. */
@Serializable
data class Deal(
    val description: String = "",
    val text: String = description,
) {
    companion object {
        /** A deal with no text. */
        fun empty(): Deal = Deal()
    }
}
