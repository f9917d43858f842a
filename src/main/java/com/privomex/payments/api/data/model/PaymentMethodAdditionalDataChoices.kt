/*
 * Serializable entry pairing an optional choice id with an optional integer amount.
 */
package com.privomex.payments.api.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodAdditionalDataChoices(
    val choiceId: String? = null,
    val amount: Int? = null,
)
