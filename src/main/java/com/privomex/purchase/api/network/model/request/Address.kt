/*
 * Serializable request address that carries only a postal code string.
 */
package com.privomex.purchase.api.network.model.request

import kotlinx.serialization.Serializable

@Serializable
data class Address(val postalCode : String)
