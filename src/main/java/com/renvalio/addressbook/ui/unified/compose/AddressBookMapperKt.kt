/*
 * Converts form route data into a ConsumerAddress, copying each field across and supplying
 * defaults for the name and coordinates.
 */
package com.renvalio.addressbook.ui.unified.compose

import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * Maps an [AddressBookRoutes.Form] to a [ConsumerAddress].
 */
fun AddressBookRoutes.Form.toConsumerAddress(): ConsumerAddress {
    // A missing name becomes an empty string, and a missing coordinate becomes Double.MAX_VALUE.
    // For example, latitude 52.1 with a null longitude yields (52.1, Double.MAX_VALUE).
    return ConsumerAddress(
        addressId = this.addressId,
        addressName = this.addressName ?: "",
        line1 = this.line1,
        line2 = this.line2,
        line3 = this.line3,
        line4 = this.line4,
        city = this.city,
        zipCode = this.zipCode,
        entrance = this.entrance,
        floor = this.floor,
        door = this.door,
        companyName = this.companyName,
        block = this.block,
        flatNumber = this.flatNumber,
        intercom = this.intercom,
        apartmentName = this.apartmentName,
        accessCode = this.accessCode,
        taxNumber = this.taxNumber,
        isDefault = this.isDefault,
        latitude = this.latitude ?: Double.MAX_VALUE,
        longitude = this.longitude ?: Double.MAX_VALUE,
        area = this.area,
    )
}
