/*
 * Both fields default to null, so JSON lacking either key still decodes.
 */
package com.renvalio.consumer.api.service.model

import kotlinx.serialization.Serializable

@Serializable
data class IntlApplyPaycodeResponse(
    val amount: Float? = null,
    val message: String? = null,
)
