/*
 * Serializable terms entry with a required url and a consent value that defaults to null.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class TermsAndConditions(
    val consent: Consent? = null,
    val url: String
)
