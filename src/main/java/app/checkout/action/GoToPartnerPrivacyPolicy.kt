/*
 * Payload-free singleton NavigationEvent; as a data object it gives equality and a readable
 * toString.
 */
package app.checkout.action

data object GoToPartnerPrivacyPolicy : NavigationEvent()
