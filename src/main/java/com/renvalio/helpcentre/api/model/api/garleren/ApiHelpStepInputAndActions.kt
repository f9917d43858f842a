/*
 * Represents an input-and-actions help step decoded polymorphically under the ApiHelpStepResponse
 * supertype.
 */
package com.renvalio.helpcentre.api.model.api.garleren

import com.renvalio.helpcentre.api.model.api.garleren.step.ApiDataInputAndActions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Matched by the "InputAndActions" type value; omitting data raises a decoding error, omitting id
 * gives "".
 */
@Serializable
@SerialName("InputAndActions")
internal data class ApiHelpStepInputAndActions(
    override val id: String? = "",
    val data: ApiDataInputAndActions
) : ApiHelpStepResponse()
