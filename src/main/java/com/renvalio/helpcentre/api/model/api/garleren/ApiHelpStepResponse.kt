/*
 * Sealed base for help steps; kotlinx.serialization chooses the subclass from its @SerialName
 * discriminator.
 */
package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.Serializable

@Serializable
sealed class ApiHelpStepResponse {
    abstract val id: String?
}
