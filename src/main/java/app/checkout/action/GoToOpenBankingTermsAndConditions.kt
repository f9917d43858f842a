package app.checkout.action

/**
 * Emitted when we need to navigate user to the open banking terms and conditions page.
 */
data object GoToOpenBankingTermsAndConditions : NavigationEvent()
