/*
 * Holds the six address fields used as the key to look up or delete a note.
 */
package com.renvalio.location.api.deliverynotes

data class DeliveryNotesQuery(
    val city: String,
    val postcode: String,
    val addressLine1: String,
    val addressLine2: String,
    val addressLine3: String,
    val addressLine4: String
)
