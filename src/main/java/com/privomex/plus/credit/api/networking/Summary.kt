/*
 * Serializable titled list of SummaryDetail rows, nested inside TalriMexResponse.
 */
package com.privomex.plus.credit.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class Summary(
    val title: String,
    val items: List<SummaryDetail>,
)
