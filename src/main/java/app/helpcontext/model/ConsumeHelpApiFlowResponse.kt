package app.helpcontext.model

import ji.c_2

data class ConsumeHelpApiFlowResponse(
    @c_2("stepResponse") val stepResponse: StepResponse,
    @c_2("orderUpdate") val orderUpdate: OrderUpdateContainer?,
    @c_2("modals") private val _modals: Map<String, StepResponse>?,
) {
    /**
     * Never null: an absent or null _modals reads as an empty map.
     */
    val modals: Map<String, StepResponse>
        get() = _modals ?: emptyMap()
}
