/*
 * Decodes a JSON object that holds an identifier, a currency and amounts.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * A missing summary decodes as null.
 */
@Serializable
data class Native(
    val identifier: String,
    val currency: String,
    val amount: Int,
    val sdkAmount: String,
    val summary: List<PaypalSummary>? = null
)
