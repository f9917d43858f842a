package address3

import app.addressbook.AddressBookDestination.Address as Address2
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * Startup settings for the address book screen; addressToEdit and initialAddress may both be null.
 */
data class AddressBookInitParams(
    val returnAddressOnClick: Boolean,
    val addressToEdit: Address2?,
    val initialAddress: ConsumerAddress?,
    val isPrefill: Boolean,
    val shouldCheckAccuracy: Boolean,
    val shouldPrepopulate: Boolean,
    val screenType: AddressEntryMode,
    val homeText: String,
    val workText: String,
    // the form offers the saved addresses (its "show saved addresses" button); the address book's screen clears it when the flow started on the list
    val showSavedAddresses: Boolean = true,
)
