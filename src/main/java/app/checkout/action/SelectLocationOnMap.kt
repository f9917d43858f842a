package app.checkout.action

/**
 * Emitted when the user wants to select the location and address on the map.
 */
data object SelectLocationOnMap : CustomerDetailsUiEvent()
