package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

/**
 * JSON response body of retrieved list of group items
 * @property name Optional string of the name of the grouping
 * @property items List of [SummaryItemResponse] in this group
 */
@Serializable
data class GroupResponse(
    val name: String? = null,
    val items: List<SummaryItemResponse>
)
