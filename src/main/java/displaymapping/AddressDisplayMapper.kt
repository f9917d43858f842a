package displaymapping

import address2.DisplayAddress
import address3.AddAndPrepopulate
import app.addressbook.AddressBookDestination
import app.payment2.AddAddressResponse
import app.payment2.AddNewAddressRequest
import app.payment2.AdditionalInformation
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * The address form's mappings (AddressFormViewModel): the form's fields (a DisplayAddress, blank
 * fields as "") to the consumer's stored address, the add-address request and the address handed
 * back to the caller, and a prefill suggestion to the form's address. Blank fields become null.
 */
object AddressDisplayMapper {

    fun toNewConsumerAddress(address: DisplayAddress): ConsumerAddress = ConsumerAddress(
        addressId = null,
        addressName = address.addressName,
        line1 = address.line1.orNull(),
        line2 = address.line2.orNull(),
        line3 = address.line3.orNull(),
        line4 = address.line4.orNull(),
        area = address.area.orNull(),
        city = address.city.orNull(),
        zipCode = address.postCode.orNull(),
        entrance = address.entrance.orNull(),
        floor = address.floor.orNull(),
        door = address.door.orNull(),
        companyName = address.companyName.orNull(),
        block = address.block.orNull(),
        flatNumber = address.flatNumber.orNull(),
        intercom = address.intercom.orNull(),
        apartmentName = address.apartmentName.orNull(),
        accessCode = address.accessCode.orNull(),
        taxNumber = address.taxNumber.orNull(),
        isDefault = null,
    )

    /** The stored address with the form's fields; its id, default flag, position and type stay. */
    fun toUpdatedConsumerAddress(address: DisplayAddress, existingAddress: ConsumerAddress?): ConsumerAddress {
        val fields = toNewConsumerAddress(address)
        return existingAddress?.copy(
            addressName = fields.addressName,
            line1 = fields.line1,
            line2 = fields.line2,
            line3 = fields.line3,
            line4 = fields.line4,
            area = fields.area,
            city = fields.city,
            zipCode = fields.zipCode,
            entrance = fields.entrance,
            floor = fields.floor,
            door = fields.door,
            companyName = fields.companyName,
            block = fields.block,
            flatNumber = fields.flatNumber,
            intercom = fields.intercom,
            apartmentName = fields.apartmentName,
            accessCode = fields.accessCode,
            taxNumber = fields.taxNumber,
        ) ?: fields
    }

    fun toAddNewAddress(address: DisplayAddress): AddNewAddressRequest = AddNewAddressRequest(
        addressName = address.addressName,
        line1 = address.line1.orNull(),
        line2 = address.line2.orNull(),
        line3 = address.line3.orNull(),
        line4 = address.line4.orNull(),
        city = address.city,
        zipCode = address.postCode.orNull(),
        additionalInformation = AdditionalInformation(
            entrance = address.entrance.orNull(),
            floor = address.floor.orNull(),
            door = address.door.orNull(),
            companyName = address.companyName.orNull(),
            block = address.block.orNull(),
            flatNumber = address.flatNumber.orNull(),
            intercom = address.intercom.orNull(),
            apartmentName = address.apartmentName.orNull(),
            accessCode = address.accessCode.orNull(),
            taxNumber = address.taxNumber.orNull(),
        ),
    )

    /** The new address as the caller gets it back: the form's fields under the id the service gave it. */
    fun toAddressWithResponse(response: AddAddressResponse, address: DisplayAddress): AddressBookDestination.Address {
        val fields = toNewConsumerAddress(address)
        return AddressBookDestination.Address(
            addressId = response.addressId,
            addressName = fields.addressName,
            line1 = fields.line1,
            line2 = fields.line2,
            line3 = fields.line3,
            line4 = fields.line4,
            city = fields.city,
            zipCode = fields.zipCode,
            entrance = fields.entrance,
            floor = fields.floor,
            door = fields.door,
            companyName = fields.companyName,
            block = fields.block,
            flatNumber = fields.flatNumber,
            intercom = fields.intercom,
            apartmentName = fields.apartmentName,
            accessCode = fields.accessCode,
            taxNumber = fields.taxNumber,
            area = fields.area,
        )
    }

    /** A suggestion from the latest search as a new, unnamed address for the form to start from. */
    fun toPrepopulatedConsumerAddress(address: AddAndPrepopulate): ConsumerAddress = ConsumerAddress(
        addressId = null,
        addressName = "",
        line1 = address.addressLine1,
        line2 = address.addressLine2,
        line3 = address.addressLine3,
        line4 = address.addressLine4,
        city = address.city,
        zipCode = address.postCode,
        entrance = address.entrance,
        floor = address.floor,
        door = address.door,
        companyName = address.companyName,
        flatNumber = address.flatNumber,
        intercom = address.intercom,
        apartmentName = address.apartment,
        accessCode = address.accessCode,
        taxNumber = address.taxNumber,
        isDefault = null,
    )

    private fun String.orNull(): String? = takeIf { it.isNotBlank() }
}
