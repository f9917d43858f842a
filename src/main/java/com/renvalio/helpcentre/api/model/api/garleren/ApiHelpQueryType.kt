package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.Serializable

/**
 * A contact reason an Email help action offers, as the help form's QueryType carries it.
 */
@Serializable
data class ApiHelpQueryType(
    val contactReasonId: String,
    val contactReason: String,
    val isDefault: Boolean = false,
)
