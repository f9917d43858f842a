/*
 * Groups the optional order, courier and kitchen notes decoded from JSON.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Each note comes from its short JSON key and is null when that key is absent.
 */
@Serializable
data class Notes(
    @SerialName("order") val orderNoteType: NoteType? = null,
    @SerialName("courier") val courierNoteType: NoteType? = null,
    @SerialName("kitchen") val kitchenNoteType: NoteType? = null,
)
