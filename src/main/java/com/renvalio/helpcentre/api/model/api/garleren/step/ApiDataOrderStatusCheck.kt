/*
 * Holds the decoded payload of an order-status-check help step, with header, body text, actions,
 * close button, events, experiment events and due-date details.
 */
package com.renvalio.helpcentre.api.model.api.garleren.step

import com.renvalio.helpcentre.api.model.api.garleren.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.garleren.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpDueDateRange
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpEvent
import kotlinx.serialization.Serializable

/**
 * Only dueDateHeader has a default, so its key may be absent and then decodes to an empty list,
 * though an explicit null is still kept.
 */
@Serializable
internal data class ApiDataOrderStatusCheck(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
    val dueDateHeader: List<String>? = emptyList(),
    val dueDate: String?,
    val dueDateRange: ApiHelpDueDateRange?,
)
