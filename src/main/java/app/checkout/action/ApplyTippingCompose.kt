/*
 * Customer-details UI event wrapping one TipUpdateDetails value, so two events are equal when
 * their details are equal.
 */
package app.checkout.action

import app.checkout.TipUpdateDetails

internal data class ApplyTippingCompose(
    val tipUpdateDetails: TipUpdateDetails,
) : CustomerDetailsUiEvent()
