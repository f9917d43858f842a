/*
 * Serializable holder of two step integers, both required when decoding.
 */
package com.privomex.purchase.status.api.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressStepResponse(
    val currentStep: Int,
    val numberOfSteps: Int,
)
