/*
 * Payload-free singleton NavigationEvent; only one instance of it ever exists at runtime.
 */
package app.checkout.action

internal data object GoToFreeDeliveryTermsAndConditions : NavigationEvent()
