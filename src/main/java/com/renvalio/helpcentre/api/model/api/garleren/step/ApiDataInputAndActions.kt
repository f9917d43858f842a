/*
 * Carries one step's header, title, body lines, actions and optional form inputs, decoded by the
 * generated kotlinx.serialization serializer.
 */
package com.renvalio.helpcentre.api.model.api.garleren.step

import com.renvalio.helpcentre.api.model.api.garleren.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.garleren.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpEvent
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpFormInput
import kotlinx.serialization.Serializable

/**
 * No property has a default, so default decoding needs every key present; the nullable ones,
 * inputs included, accept an explicit null.
 */
@Serializable
internal data class ApiDataInputAndActions(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
    val inputs: List<ApiHelpFormInput>?,
)
