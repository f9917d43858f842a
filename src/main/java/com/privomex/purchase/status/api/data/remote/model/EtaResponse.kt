/*
 * Carries display text and templates; each field defaults to null, so a key absent from the
 * payload decodes as null.
 */
package com.privomex.purchase.status.api.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class EtaResponse(
    val displayText: String? = null,
    val displayTemplates: List<DisplayTemplateResponse>? = null,
    val displayTemplateDefault: String? = null
)
