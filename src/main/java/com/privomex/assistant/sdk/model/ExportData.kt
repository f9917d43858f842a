/*
 * Serializable container that carries a list of display messages as one value.
 */
package com.privomex.assistant.sdk.model

import kotlinx.serialization.Serializable

@Serializable
data class ExportData(
    val messages: List<DisplayMessage>,
)
