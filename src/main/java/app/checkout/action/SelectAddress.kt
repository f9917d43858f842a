/*
 * Customer-details UI event whose flag defaults to false, so SelectAddress() equals
 * SelectAddress(false).
 */
package app.checkout.action

internal data class SelectAddress(
    val displayGeocodingError: Boolean = false,
) : CustomerDetailsUiEvent()
