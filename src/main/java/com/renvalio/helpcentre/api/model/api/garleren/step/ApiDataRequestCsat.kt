/*
 * Models one CSAT request step as decoded from the API, as an immutable value that groups display
 * text with action lists, experiment events and optional parts.
 */
package com.renvalio.helpcentre.api.model.api.garleren.step

import com.renvalio.helpcentre.api.model.api.garleren.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.garleren.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpBanner
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpEvent

import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings every key, even a nullable one, must
 * appear in the input or decoding fails.
 */
@Serializable
internal data class ApiDataRequestCsat(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
    val footerBanner: ApiHelpBanner?,
)
