/*
 * Navigation event that opens the address book. It carries the current address and four flags that
 * steer that screen, and is compared by value.
 */
package app.checkout.action

import app.address2.ConsumerAddress2

/**
 * Unlike the other classes here, this extends NavigationEvent rather than CustomerDetailsUiEvent,
 * so it sits in the navigation hierarchy.
 */
internal class GoToAddressBook(val consumerAddress: ConsumerAddress2, val displayGeocodingError: Boolean, val isPrefillAddress: Boolean, val shouldCheckAccuracy: Boolean, val isAddressBookEmpty: Boolean) : NavigationEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoToAddressBook) return false

        // Address equality relies on ConsumerAddress2.equals, and the Boolean checks below run
        // only once the addresses match.
        if (consumerAddress != other.consumerAddress) return false
        if (displayGeocodingError != other.displayGeocodingError) return false
        if (isPrefillAddress != other.isPrefillAddress) return false
        if (shouldCheckAccuracy != other.shouldCheckAccuracy) return false
        return isAddressBookEmpty == other.isAddressBookEmpty
    }

    override fun hashCode(): Int {
        // Fields are folded in declaration order with multiplier 31. Reordering them would change
        // the hash values but not equality.
        var result = consumerAddress.hashCode()
        result = 31 * result + displayGeocodingError.hashCode()
        result = 31 * result + isPrefillAddress.hashCode()
        result = 31 * result + shouldCheckAccuracy.hashCode()
        result = 31 * result + isAddressBookEmpty.hashCode()
        return result
    }

    override fun toString(): String {
        return "GoToAddressBook(consumerAddress=$consumerAddress, displayGeocodingError=$displayGeocodingError, isPrefillAddress=$isPrefillAddress, shouldCheckAccuracy=$shouldCheckAccuracy, isAddressBookEmpty=$isAddressBookEmpty)"
    }
}
