/*
 * Pairs a decoded help step with extra steps keyed by string; modals is empty when absent from the
 * input.
 */
package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiHelpFlowResponse(
    val stepResponse: ApiHelpStepResponse,
    val modals: Map<String, ApiHelpStepResponse> = emptyMap()
)
