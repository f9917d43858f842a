/*
 * Carries one step's header, title, body lines and actions plus a list of selectable items,
 * decoded by the generated kotlinx.serialization serializer.
 */
package com.renvalio.helpcentre.api.model.api.garleren.step

import com.renvalio.helpcentre.api.model.api.garleren.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.garleren.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpEvent
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpItem
import kotlinx.serialization.Serializable

/**
 * Unlike inputs in the form step, items is non-nullable, so a null or missing items key fails
 * decoding, while an empty list decodes.
 */
@Serializable
internal data class ApiDataItemSelection(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
    val items: List<ApiHelpItem>,
)
