/*
 * Consent body whose JSON keys are the property names basketId and timestamp.
 */
package com.privomex.age.verification.repository

import kotlinx.serialization.Serializable

@Serializable
data class AgeVerificationConsentRequest(
    val basketId: String,
    val timestamp: String
)
