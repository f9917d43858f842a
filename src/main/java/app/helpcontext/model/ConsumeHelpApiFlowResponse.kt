/*
 * Models a flow reply: the step to show, an optional order update and named modal steps.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class ConsumeHelpApiFlowResponse(
    @SerializedName("stepResponse") val stepResponse: StepResponse,
    @SerializedName("orderUpdate") val orderUpdate: OrderUpdateContainer?,
    @SerializedName("modals") private val _modals: Map<String, StepResponse>?,
) {
    /**
     * Empty when the modals are absent or null.
     */
    val modals: Map<String, StepResponse>
        get() = _modals ?: emptyMap()
}
