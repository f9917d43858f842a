/*
 * Models the ways an address form can be opened: a plain add, an add with prefilled fields, or an
 * edit of an existing ConsumerAddress, each with an accuracy-check flag.
 */
package address2

import com.renvalio.consumer.api.repository.model.ConsumerAddress

sealed class AddressAction {

    data class Add(val shouldCheckAccuracy: Boolean) : AddressAction()

    /**
     * Every field defaults to null or false, so a caller can pass only the values it has; a value
     * left out stays null rather than empty.
     */
    data class AddAndPrepopulate(
        val addressLine1: String? = null,
        val addressLine2: String? = null,
        val addressLine3: String? = null,
        val addressLine4: String? = null,
        val city: String? = null,
        val postCode: String? = null,
        val entrance: String? = null,
        val floor: String? = null,
        val flatNumber: String? = null,
        val accessCode: String? = null,
        val apartment: String? = null,
        val intercom: String? = null,
        val door: String? = null,
        val companyName: String? = null,
        val taxNumber: String? = null,
        val shouldCheckAccuracy: Boolean = false,
        val isPrefillAddress: Boolean = false,
        val isAddressBookEmpty: Boolean = false
    ) : AddressAction()

    /**
     * Unlike both add actions, this carries the existing address to edit.
     */
    data class Edit(
        val consumerAddress: ConsumerAddress,
        val shouldCheckAccuracy: Boolean
    ) : AddressAction()
}
