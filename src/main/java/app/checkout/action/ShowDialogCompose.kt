package app.checkout.action

import app.checkout.DialogUiModel

internal data class ShowDialogCompose(val dialog: DialogUiModel) : CustomerDetailsUiEvent()
