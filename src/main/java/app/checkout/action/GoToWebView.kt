/*
 * A NavigationEvent rather than a customer-details event, and it carries a url and a title as
 * strings.
 */
package app.checkout.action

internal data class GoToWebView(val url: String, val title: String) : NavigationEvent()
