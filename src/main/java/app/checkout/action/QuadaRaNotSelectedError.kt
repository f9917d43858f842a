/*
 * Singleton error event with no payload, for the QuadaRaNotSelected case.
 */
package app.checkout.action

internal data object QuadaRaNotSelectedError : CustomerDetailsUiEvent()
