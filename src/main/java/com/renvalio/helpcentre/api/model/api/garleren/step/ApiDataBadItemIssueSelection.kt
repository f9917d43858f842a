/*
 * Holds the kotlinx.serialization payload for one help step: header icon and text, title and body
 * lines, categorised help actions, several optional single actions, a general action list, a close
 * button, and event and experiment data.
 */
package com.renvalio.helpcentre.api.model.api.garleren.step

import com.renvalio.helpcentre.api.model.api.garleren.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.garleren.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpEvent
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpIssueCategory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The issueCategory field maps to the JSON key categorisedHelpActions. No field has a default, so
 * every key must be present when decoding, even for nullable fields, unless the Json configuration
 * relaxes this.
 */
@Serializable
internal data class ApiDataBadItemIssueSelection(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    @SerialName("categorisedHelpActions")
    val issueCategory: List<ApiHelpIssueCategory>,
    val leaveReviewAction: ApiHelpAction?,
    val callRestaurantAction: ApiHelpAction?,
    val foodSafetyAction: ApiHelpAction?,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
)
