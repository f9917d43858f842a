/*
 * Defines the serializable route types for an address book: a no-argument List destination and a
 * Form destination that carries each address field as an optional value. A Form is built either
 * from a stored ConsumerAddress, to prefill every field, or empty, with all fields null. Since
 * each route is marked @Serializable, every field type must stay serializable by
 * kotlinx.serialization.
 */
package com.renvalio.addressbook.ui.unified.compose

import com.renvalio.consumer.api.repository.model.ConsumerAddress
import kotlinx.serialization.Serializable

/**
 * Sealed, so List and Form are the only implementations, and an exhaustive when over
 * AddressBookRoutes must handle both.
 */
@Serializable
sealed interface AddressBookRoutes {
    /**
     * A data object gives List a single instance with generated equals, hashCode and toString,
     * since it needs no arguments.
     */
    @Serializable
    data object List : AddressBookRoutes

    /**
     * Every field is nullable with a null default, so a Form can be made from any subset of
     * fields, and Form() has all fields null.
     */
    @Serializable
    data class Form(
        val addressId: Long? = null,
        val addressName: String? = null,
        val line1: String? = null,
        val line2: String? = null,
        val line3: String? = null,
        val line4: String? = null,
        val city: String? = null,
        val zipCode: String? = null,
        val entrance: String? = null,
        val floor: String? = null,
        val door: String? = null,
        val companyName: String? = null,
        val block : String? = null,
        val flatNumber : String? = null,
        val intercom : String? = null,
        val apartmentName : String? = null,
        val accessCode: String? = null,
        val taxNumber: String? = null,
        val isDefault: Boolean? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val area: String? = null,
    ) : AddressBookRoutes {

        /**
         * Factories sit in the companion and are called as Form.fromConsumerAddress(address) or
         * Form.createEmpty(). The mapping copies fields one to one by name, so a field added to
         * Form but not mapped there keeps its null default.
         */
        companion object {
            /**
             * Creates a Form instance from a ConsumerAddress entity.
             *
             * Coordinates equal to Double.MAX_VALUE are treated as unset and mapped to null.
             *
             * @param address Source address entity
             * @return Form instance with all fields mapped
             */
            fun fromConsumerAddress(address: ConsumerAddress): Form = Form(
                addressId = address.addressId,
                addressName = address.addressName,
                line1 = address.line1,
                line2 = address.line2,
                line3 = address.line3,
                line4 = address.line4,
                city = address.city,
                zipCode = address.zipCode,
                entrance = address.entrance,
                floor = address.floor,
                door = address.door,
                companyName = address.companyName,
                block = address.block,
                flatNumber = address.flatNumber,
                intercom = address.intercom,
                apartmentName = address.apartmentName,
                accessCode = address.accessCode,
                taxNumber = address.taxNumber,
                isDefault = address.isDefault,
                latitude = address.latitude.takeIf { it != Double.MAX_VALUE },
                longitude = address.longitude.takeIf { it != Double.MAX_VALUE },
                area = address.area,
            )

            /**
             * Creates an empty Form instance with all fields set to null.
             *
             * @return Form instance with all fields initialized to null
             */
            fun createEmpty(): Form = Form()
        }
    }
}
