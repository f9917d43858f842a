/*
 * Holds the decoded content of one help step: header and icon, title, body lines, actions, close
 * button, events, experiment events, message, footer banner, and both a current and a new due date
 * or due-date range.
 */
package com.renvalio.helpcentre.api.model.api.garleren.step

import com.renvalio.helpcentre.api.model.api.garleren.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.garleren.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpBanner
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpDueDateRange
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpEvent
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so under default Json settings every key must be present in the
 * payload. Nullable properties may be null, and the lists may be empty but not missing.
 */
@Serializable
internal data class ApiDataLateOrderUpdateReceived(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
    val dueDate: String?,
    val newDueDate: String?,
    val dueDateRange: ApiHelpDueDateRange?,
    val newDueDateRange: ApiHelpDueDateRange?,
    val message: String?,
    val messageHeader: String?,
    val footerBanner: ApiHelpBanner?
)
