/*
 * One payment method entry, made of a type string and optional extra data.
 */
package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

/**
 * additionalData defaults to null, so a caller may build an entry from the type alone.
 */
@Serializable
public data class SyroBexRequestPaymentOptionsMethod(
    val type: String,
    val additionalData: SyroBexRequestPaymentOptionsMethodsAdditionalData? = null,
) : SyroBexRequestValue()
