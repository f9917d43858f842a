/*
 * Courier tip options; a field missing from serialized data decodes as null.
 */
package com.renvalio.checkout.api.model.domain

import kotlinx.serialization.Serializable

@Serializable
data class Courier(
    val fixedAmount: TippingAmount? = null,
    val customAmount: TippingAmount? = null,
)
