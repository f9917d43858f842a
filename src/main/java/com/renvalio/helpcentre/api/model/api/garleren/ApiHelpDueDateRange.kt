/*
 * Serializable range kept as raw start and end strings, unparsed and unchecked.
 */
package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiHelpDueDateRange(
    val start: String,
    val end: String,
)
