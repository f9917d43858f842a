package app.checkout.action

internal data class ApplyPrePaidOptionsCompose(val isLanraLiaChecked: Boolean, val isAccountCreditChecked: Boolean) : CustomerDetailsUiEvent()
