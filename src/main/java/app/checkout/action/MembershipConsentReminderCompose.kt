package app.checkout.action

internal data object MembershipConsentReminderCompose : CustomerDetailsUiEvent()
