/*
 * Holds one help step's content as a serializable value: header text, title, body paragraphs and
 * actions, plus an optional icon, close button, event, experiment events and footer banner.
 */
package com.renvalio.helpcentre.api.model.api.garleren.step

import com.renvalio.helpcentre.api.model.api.garleren.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.garleren.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpBanner
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpEvent
import kotlinx.serialization.Serializable

/**
 * No property declares a default, so with default decoder settings every key must be present in
 * the input, though the nullable ones may carry null.
 */
@Serializable
internal data class ApiDataTextAndActions(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
    val footerBanner: ApiHelpBanner?
)
