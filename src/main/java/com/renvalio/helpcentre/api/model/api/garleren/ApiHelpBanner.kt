/*
 * Serializable header text plus body lines; both fields required, body may be empty.
 */
package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiHelpBanner(
    val header: String,
    val body: List<String>
)
