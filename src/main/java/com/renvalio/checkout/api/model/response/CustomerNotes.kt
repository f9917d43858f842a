/*
 * Serializable customer notes wrapping a single, non-null ServiceTypes value.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class CustomerNotes(
    val serviceTypes: ServiceTypes
)
