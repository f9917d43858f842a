/*
 * Wraps an ApiDataCompensationMethodSelection payload in a help step that kotlinx.serialization
 * reads as an ApiHelpStepResponse.
 */
package com.renvalio.helpcentre.api.model.api.garleren

import com.renvalio.helpcentre.api.model.api.garleren.step.ApiDataCompensationMethodSelection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is the type value matched during polymorphic decoding; id may be null or
 * omitted, data is required.
 */
@Serializable
@SerialName("CompensationMethodSelection")
internal data class ApiHelpStepCompensationMethodSelection(
    override val id: String? = "",
    val data: ApiDataCompensationMethodSelection
) : ApiHelpStepResponse()
