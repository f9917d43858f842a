/*
 * Converts addresses between three models: AddressBookDestination.Address, ConsumerAddress and
 * ConsumerAddress2. Each mapper copies the shared fields by name, one for one, so nulls pass
 * through unchanged and nothing is trimmed or checked. Default status is never carried over: every
 * mapper that builds a ConsumerAddress or ConsumerAddress2 passes isDefault as null, and the
 * Address constructor is given no such value. Address reaches ConsumerAddress2 only by way of
 * ConsumerAddress, while ConsumerAddress2 maps straight to Address.
 */
package app.address2

import app.addressbook.AddressBookDestination
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * addressType keeps ConsumerAddress's default (a stored address). isDefault is null, because
 * Address2 is not given one.
 */
fun AddressBookDestination.Address.toConsumerAddress(): ConsumerAddress {
    // The arguments are named, so their order need not match the ConsumerAddress constructor, and
    // a field renamed on either side fails to compile instead of shifting values.
    return ConsumerAddress(
        addressId = addressId,
        addressName = addressName,
        line1 = line1,
        line2 = line2,
        line3 = line3,
        line4 = line4,
        area = area,
        city = city,
        zipCode = zipCode,
        entrance = entrance,
        floor = floor,
        door = door,
        companyName = companyName,
        block = block,
        flatNumber = flatNumber,
        intercom = intercom,
        apartmentName = apartmentName,
        accessCode = accessCode,
        taxNumber = taxNumber,
        isDefault = null,
    )

}

/**
 * isDefault is not carried over (null) and addressType keeps its default (a stored address). So
 * converting back through toAddressModel leaves isDefault null.
 */
fun ConsumerAddress2.toConsumerAddress(): ConsumerAddress {
    // ConsumerAddress2 equality ignores isDefault, so mapping a value here and back with
    // toAddressModel gives one that still equals the original.
    return ConsumerAddress(
        addressId = addressId,
        addressName = addressName,
        line1 = line1,
        line2 = line2,
        line3 = line3,
        line4 = line4,
        area = area,
        city = city,
        zipCode = zipCode,
        entrance = entrance,
        floor = floor,
        door = door,
        companyName = companyName,
        block = block,
        flatNumber = flatNumber,
        intercom = intercom,
        apartmentName = apartmentName,
        accessCode = accessCode,
        taxNumber = taxNumber,
        isDefault = null,
    )
}

fun ConsumerAddress.toAddressDetails(): AddressBookDestination.Address {
    // The built Address gets no isDefault, so whether this address was the default is lost; area
    // is passed by name, so putting it last does no harm.
    return AddressBookDestination.Address(
        addressId = addressId,
        addressName = addressName,
        line1 = line1,
        line2 = line2,
        line3 = line3,
        line4 = line4,
        city = city,
        zipCode = zipCode,
        entrance = entrance,
        floor = floor,
        door = door,
        companyName = companyName,
        block = block,
        flatNumber = flatNumber,
        intercom = intercom,
        apartmentName = apartmentName,
        accessCode = accessCode,
        taxNumber = taxNumber,
        area = area,
    )
}

fun ConsumerAddress2.toAddressDetails(): AddressBookDestination.Address {
    // This passes the same fields as the ConsumerAddress version above, so both sources fill the
    // Address the same way when their shared fields match.
    return AddressBookDestination.Address(
        addressId = addressId,
        addressName = addressName,
        line1 = line1,
        line2 = line2,
        line3 = line3,
        line4 = line4,
        city = city,
        zipCode = zipCode,
        entrance = entrance,
        floor = floor,
        door = door,
        companyName = companyName,
        block = block,
        flatNumber = flatNumber,
        intercom = intercom,
        apartmentName = apartmentName,
        accessCode = accessCode,
        taxNumber = taxNumber,
        area = area,
    )
}


fun ConsumerAddress.toAddressModel(): ConsumerAddress2 {
    // isDefault is passed as null instead of being read from the receiver, so any default status
    // on the ConsumerAddress is dropped.
    return ConsumerAddress2(
        addressId = addressId,
        addressName = addressName,
        line1 = line1,
        line2 = line2,
        line3 = line3,
        line4 = line4,
        city = city,
        area = area,
        zipCode = zipCode,
        entrance = entrance,
        floor = floor,
        door = door,
        companyName = companyName,
        block = block,
        flatNumber = flatNumber,
        intercom = intercom,
        apartmentName = apartmentName,
        accessCode = accessCode,
        taxNumber = taxNumber,
        isDefault = null,
    )
}
