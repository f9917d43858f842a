/*
 * Serializable response carrying the verification URL; decoding tolerates a missing field through
 * its default value.
 */
package com.privomex.age.verification.repository

import kotlinx.serialization.Serializable

@Serializable
data class AgeVerificationUrlResponse(
    val verificationUrl: String = "",
)
