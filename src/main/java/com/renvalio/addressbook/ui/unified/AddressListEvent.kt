/*
 * Defines the one-shot events the address list sends to its screen. Some carry an address and an
 * action to return or to validate on a map, and the rest are plain navigation signals with no
 * data.
 */
package com.renvalio.addressbook.ui.unified

import app.addressbook.AddressBookDestination
import app.geocoding.GeocodingResponse

sealed interface AddressListEvent {
    data class FinishWithResult(val address: AddressBookDestination.Address, val action: AddressBookDestination.AddressBookAction) :
        AddressListEvent

    object NavigateBack : AddressListEvent
    object CloseRequested : AddressListEvent
    data class NavigateToMapValidation(
        val address: AddressBookDestination.Address,
        val action: AddressBookDestination.AddressBookAction,
        val geocodingResponse: GeocodingResponse?
    ) : AddressListEvent

    object DismissRequested : AddressListEvent
}
