/*
 * Serializable label holding one optional string value, null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SlideStateTriggerLabel(
    val value: String? = null
)
