/*
 * Customer-details UI event holding a single boolean named state and no other fields.
 */
package app.checkout.action

internal data class UpdateProximityWarningState(
    val state: Boolean,
) : CustomerDetailsUiEvent()
