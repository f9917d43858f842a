/*
 * Holds one help step's content (header icon and text, title, body lines, actions, optional close
 * button and event, experiment events, and a list of items), read from or written to serialized
 * data by kotlinx.serialization.
 */
package com.renvalio.helpcentre.api.model.api.garleren.step

import com.renvalio.helpcentre.api.model.api.garleren.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.garleren.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpEvent
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under the default Json settings, every property except additionalContext must be present in the
 * input. additionalContext is read from the "additionalContextControl" key and becomes an empty
 * map when that key is missing. An explicit null still yields null.
 */
@Serializable
internal data class ApiDataItemSelectionWithSubItems(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
    val items: List<ApiHelpItem>,
    @SerialName("additionalContextControl") val additionalContext: Map<String, String>? = emptyMap(),
)
