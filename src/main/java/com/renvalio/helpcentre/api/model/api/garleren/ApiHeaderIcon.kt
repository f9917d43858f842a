/*
 * Serializable pair of required strings; no defaults, so decoding needs both fields.
 */
package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiHeaderIcon(
    val name: String,
    val title: String,
)
