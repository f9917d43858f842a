package app.checkout.action

/**
 * Emitted when we need to navigate user to the open banking privacy policy page.
 */
data object GoToOpenBankingPrivacyPolicy : NavigationEvent()
