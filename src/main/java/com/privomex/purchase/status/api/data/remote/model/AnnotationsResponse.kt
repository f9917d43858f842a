/*
 * Groups optional status annotations; each defaults to null, so absent JSON keys deserialize to
 * null.
 */
package com.privomex.purchase.status.api.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class AnnotationsResponse(
    val tagline: DisplayTextResponse? = null,
    val primaryStatus: DisplayTextResponse? = null,
    val subStatus: DisplayTextResponse? = null,
    val eta: EtaResponse? = null,
    val progressStep: ProgressStepResponse? = null
)
