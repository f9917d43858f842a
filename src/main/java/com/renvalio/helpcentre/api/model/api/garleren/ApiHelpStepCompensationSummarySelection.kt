/*
 * Holds a compensation summary help step, pairing an optional id with a required
 * ApiDataCompensationSummarySelection payload.
 */
package com.renvalio.helpcentre.api.model.api.garleren

import com.renvalio.helpcentre.api.model.api.garleren.step.ApiDataCompensationSummarySelection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A "CompensationSummarySelection" type value selects this class; a missing id defaults to an
 * empty string, not null.
 */
@Serializable
@SerialName("CompensationSummarySelection")
internal data class ApiHelpStepCompensationSummarySelection (
    override val id: String? = "",
    val data: ApiDataCompensationSummarySelection
) : ApiHelpStepResponse()
