/*
 * Serializable response holding two strings; neither has a default, so both must appear.
 */
package com.privomex.payments.api.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AdditionalPayPalDataResponse(
    val clientKey: String,
    val merchantAccountId: String,
)
