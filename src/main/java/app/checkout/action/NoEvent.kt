/*
 * Payload-free singleton NavigationEvent; an exhaustive when over NavigationEvent must still
 * handle it.
 */
package app.checkout.action

internal data object NoEvent : NavigationEvent()
