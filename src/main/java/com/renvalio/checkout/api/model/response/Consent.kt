/*
 * A consent entry with text to show, an optional link and a required flag.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Consent(
    val displayText: String,
    val link: ConsentLink?,
    val required: Boolean
)
