/*
 * Serializable delivery options response; options defaults to null, so a missing field still
 * decodes.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryOptions(
    val options: List<Option>? = null
)
