/*
 * Closed set of address-screen events that AddressScreenTracker maps to analytics calls; every
 * case is a singleton except ValidationError, whose message becomes the logged event label.
 */
package app.address.tracking

sealed class AddressScreenEvent {

    // Deletion events
    object DeleteSucceeded : AddressScreenEvent()

    object DeleteFailed : AddressScreenEvent()

    // Api events
    object ApiFailed : AddressScreenEvent()

    // Navigation events
    object HelpClicked : AddressScreenEvent()

    object ReturnToAddressBook : AddressScreenEvent()

    object ShowSavedAddresses : AddressScreenEvent()

    // Saving Events
    object SaveSucceeded : AddressScreenEvent()

    // Validation events
    data class ValidationError(val errorMessage: String) : AddressScreenEvent()
}
