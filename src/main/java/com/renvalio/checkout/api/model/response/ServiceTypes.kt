package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * Customer notes allowed per service type.
 */
@Serializable
data class ServiceTypes(
    val delivery: Boolean = false,
    val collection: Boolean = false,
    val dineIn: Boolean = false
)
