/*
 * Help step chosen when the polymorphic type discriminator is "TextAndActions"; it pairs an id
 * with an ApiDataTextAndActions payload.
 */
package com.renvalio.helpcentre.api.model.api.garleren

import com.renvalio.helpcentre.api.model.api.garleren.step.ApiDataTextAndActions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The data key has no default, so decoding fails when it is absent; a missing id becomes an empty
 * string.
 */
@Serializable
@SerialName("TextAndActions")
internal data class ApiHelpStepTextAndActions(
    @SerialName("id")
    override val id: String? = "",
    @SerialName("data")
    val data: ApiDataTextAndActions
) : ApiHelpStepResponse()
