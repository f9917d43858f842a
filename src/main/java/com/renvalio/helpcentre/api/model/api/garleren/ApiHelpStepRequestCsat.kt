/*
 * Help step chosen when the polymorphic type discriminator is "RequestCsat"; it pairs an id with
 * an ApiDataRequestCsat payload.
 */
package com.renvalio.helpcentre.api.model.api.garleren

import com.renvalio.helpcentre.api.model.api.garleren.step.ApiDataRequestCsat
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the id key is absent it decodes as an empty string, but an explicit null stays null.
 */
@Serializable
@SerialName("RequestCsat")
internal data class ApiHelpStepRequestCsat(
    @SerialName("id")
    override val id: String? = "",
    @SerialName("data")
    val data: ApiDataRequestCsat
) : ApiHelpStepResponse()
