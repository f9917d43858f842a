/*
 * Wraps one note's text as a serializable JSON object.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class NoteType(
    val note: String
)
