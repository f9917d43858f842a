package com.renvalio.checkout.api.model.types

/**
 * The kinds of checkout note; the name is the note type the update operations send
 * ("ORDER", "COURIER", "KITCHEN").
 */
enum class NoteTypes {
    ORDER,
    COURIER,
    KITCHEN,
}
