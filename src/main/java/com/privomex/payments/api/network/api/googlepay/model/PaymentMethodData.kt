package com.privomex.payments.api.network.api.googlepay.model

import ji.c_2
import kotlinx.serialization.Serializable

/**
 * Only tokenizationData lacks a default; missing other keys decode as empty values.
 */
@Serializable
internal data class PaymentMethodData(
    @field:c_2("type") val type: String = "",
    @field:c_2("description") val description: String = "",
    @field:c_2("info") val info: CardInfo = CardInfo(),
    @field:c_2("tokenizationData") val tokenizationData: PaymentMethodTokenizationData
)
