/*
 * Confirmation text with body lines; its call-to-action is read from the JSON key cta.
 */
package com.privomex.gifting.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Confirmation(
    val title: String,
    val body: List<String>,
    @SerialName("cta") val ctaConfirmation: CtaConfirmation,
)
