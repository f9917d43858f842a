/*
 * Reads the verified key into isVerified, defaulting to false when it is absent.
 */
package com.privomex.age.verification.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AgeVerificationExchangeResponse(
    @SerialName("verified") val isVerified: Boolean = false
)
