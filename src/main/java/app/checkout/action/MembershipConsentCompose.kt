package app.checkout.action

internal data class MembershipConsentCompose(val isChecked: Boolean) : CustomerDetailsUiEvent()
