/*
 * Carries the decoded content of a compensation summary step: header icon, header, title, body
 * paragraphs, actions, optional close button, analytics event and experiment events, plus optional
 * refund title and amount.
 */
package com.renvalio.helpcentre.api.model.api.garleren.step

import com.renvalio.helpcentre.api.model.api.garleren.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.garleren.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpEvent
import kotlinx.serialization.Serializable

/**
 * Only the two refund fields have defaults, so under default decoding rules they alone may be
 * missing from input; the other fields must be present, even the nullable ones.
 */
@Serializable
internal data class ApiDataCompensationSummarySelection(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
    val refundAmountTitle: String? = null,
    val refundAmount: String? = null,
)
