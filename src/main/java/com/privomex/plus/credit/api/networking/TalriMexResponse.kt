/*
 * Serializable body of the benefit request in TalriMexService. No property has a default, so
 * decoding fails if any one is absent.
 */
package com.privomex.plus.credit.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class TalriMexResponse(
    val title: String,
    val icon: IconInfo,
    val instructions: String,
    val usageInstructions: UsageInstructions,
    val summary: Summary,
    val disclaimer: String,
    val faq: FaqInfo,
)
