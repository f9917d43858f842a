/*
 * Serializable request body that names the fulfilment service type as a plain string.
 */
package com.privomex.purchase.api.network.model.request

import kotlinx.serialization.Serializable

@Serializable
data class SetFulfilmentMethod(
    val serviceType: String
)
