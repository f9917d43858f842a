/*
 * Wraps the events object as a callback taking a NoteTypes value, which is passed straight to
 * deleteNote on each call.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import com.renvalio.checkout.api.model.types.NoteTypes
import checkout.customerdetails.events.CustomerDetailsEvents

internal class DeleteNoteFunction(
    private val events: CustomerDetailsEvents,
) : (NoteTypes) -> Unit {
    override fun invoke(p1: NoteTypes) {
        events.deleteNote(p1)
    }
}
