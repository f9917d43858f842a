/*
 * Singleton navigation event with no payload, one of the sealed NavigationEvent subtypes.
 */
package app.checkout.action

internal data object GoToBasketEvent : NavigationEvent()
