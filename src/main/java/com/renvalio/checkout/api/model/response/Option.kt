/*
 * Serializable model of one option; membership defaults to null when absent, while description and
 * fee must be present but may be null.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Option(
    val default: Boolean,
    val description: String?,
    val fee: DeliveryOptionFee?,
    val membership: DeliveryOptionMembership? = null,
    val name: String,
    val tags: List<String>
)
