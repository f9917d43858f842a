/*
 * Carries a help step whose payload is an ApiDataBadItemIssueSelection, as an ApiHelpStepResponse
 * subtype.
 */
package com.renvalio.helpcentre.api.model.api.garleren

import com.renvalio.helpcentre.api.model.api.garleren.step.ApiDataBadItemIssueSelection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polymorphic input tagged "BadItemIssueSelection" decodes here; an absent id becomes "", and
 * absent data fails decoding.
 */
@Serializable
@SerialName("BadItemIssueSelection")
internal data class ApiHelpStepBadItemIssueSelection(
    override val id: String? = "",
    val data: ApiDataBadItemIssueSelection
) : ApiHelpStepResponse()
