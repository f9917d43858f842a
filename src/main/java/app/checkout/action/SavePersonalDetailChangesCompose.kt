/*
 * Customer-details UI event wrapping one DisplayPersonalDetails value, compared by value.
 */
package app.checkout.action

import app.checkout.DisplayPersonalDetails

internal data class SavePersonalDetailChangesCompose(
    val displayPersonalDetails: DisplayPersonalDetails,
) : CustomerDetailsUiEvent()
