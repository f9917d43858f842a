/*
 * Decodes a response holding both item configurations and item assignments; neither list has a
 * default, so both fields must be present.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable
data class ItemsResponse(
    val configurations: List<ItemConfigurationResponse>,
    val assignments: List<ItemAssignmentResponse>,
)
