package app.checkout.action

/** The address book closed without an address to pick; the flag is its no-selectable-address extra. */
data class NoSelectableAddress(val noSelectableAddress: Boolean) : CustomerDetailsUiEvent()
