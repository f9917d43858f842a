/*
 * Request value holding the note type chosen for the order, courier and kitchen notes, reusing the
 * response model's NoteType.
 */
package com.renvalio.checkout.api.model.request

import com.renvalio.checkout.api.model.response.NoteType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each note type may be null and is keyed as order, courier or kitchen.
 */
@Serializable
public data class SyroBexRequestNotes(
    @SerialName("order")
    val orderNoteType: NoteType?,
    @SerialName("courier")
    val courierNoteType: NoteType?,
    @SerialName("kitchen")
    val kitchenNoteType: NoteType?,
) : SyroBexRequestValue()
