/*
 * The credit balance together with its history entries, read from the JSON entries field.
 */
package com.renvalio.consumer.api.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IntlAccountCreditHistoryResponse(
    val balance: Float,
    @SerialName("entries")
    val history: List<IntlAccountCreditHistory>,
)
