/*
 * One serializable summary row pairing a copy text with its value string.
 */
package com.privomex.plus.credit.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class SummaryDetail(
    val copy: String,
    val value: String,
)
