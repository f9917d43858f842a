package com.privomex.payments.api.network.api.googlepay.model

import ji.c_2
import kotlinx.serialization.Serializable

/**
 * Both keys are optional; an absent token decodes to null.
 */
@Serializable
internal data class PaymentMethodTokenizationData(
    @field:c_2("type") val type: String = "",
    @field:c_2("token") val token: String? = null
)
