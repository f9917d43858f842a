/*
 * Pairs a text template with an exclusive upper threshold in seconds; both keys are required.
 */
package com.privomex.purchase.status.api.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class DisplayTemplateResponse(
    val upperExclusiveThresholdSeconds: Int,
    val template: String
)
