/*
 * Singleton navigation event with no data, for opening the Afterpay terms.
 */
package app.checkout.action

internal data object GoToAfterpayTerms : NavigationEvent()
