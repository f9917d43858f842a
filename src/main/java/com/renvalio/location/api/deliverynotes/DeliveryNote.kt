/*
 * Holds one delivery note and its address. Every field has a default, and an empty note means
 * delete when it is saved.
 */
package com.renvalio.location.api.deliverynotes

data class DeliveryNote(
    val city: String = "",
    val postcode: String = "",
    val note: String = "",
    val addressLine1: String = "",
    val addressLine2: String = "",
    val addressLine3: String = "",
    val addressLine4: String = "",
    val addressId: Long? = null,
    val tenant: String = ""
)
