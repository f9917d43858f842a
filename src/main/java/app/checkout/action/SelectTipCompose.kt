package app.checkout.action

import app.checkout.TipUpdateDetails

internal data class SelectTipCompose(val tipSelection: TipUpdateDetails) : CustomerDetailsUiEvent()
