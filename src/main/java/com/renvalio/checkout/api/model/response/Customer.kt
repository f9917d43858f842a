/*
 * Serializable customer details, every field nullable; taxId falls back to null when omitted.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Customer(
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val dateOfBirth: String?,
    val taxId: String? = null
)
