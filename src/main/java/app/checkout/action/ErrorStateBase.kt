/*
 * A sealed base for customer-details UI events that each expose a UiText message, and its
 * subclasses must be declared in this package and module.
 */
package app.checkout.action

import app.linkify.UiText

internal sealed class ErrorStateBase : CustomerDetailsUiEvent() {
    abstract val message: UiText
}
