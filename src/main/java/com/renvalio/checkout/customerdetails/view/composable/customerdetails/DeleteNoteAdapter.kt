/*
 * Wraps a CustomerDetailsEvents receiver as a one-argument function value that forwards a
 * NoteTypes value to deleteNote.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl
import com.renvalio.checkout.api.model.types.NoteTypes

private class DeleteNoteAdapter(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    CustomerDetailsEvents::class.java,
    "deleteNote",
    "deleteNote(Lcom/renvalio/checkout/api/model/types/NoteTypes;)V",
    0,
), (NoteTypes) -> Any? {
    /**
     * A null or non-CustomerDetailsEvents receiver makes this cast throw on each call, not when
     * the object is built.
     */
    override operator fun invoke(p0: NoteTypes) {
        (receiver as CustomerDetailsEvents).deleteNote(p0)
    }
}
