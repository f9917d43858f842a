package app.checkout.action

import com.renvalio.checkout.api.model.types.NoteTypes

internal data class DeleteNoteCompose(val noteType: NoteTypes) : CustomerDetailsUiEvent()
