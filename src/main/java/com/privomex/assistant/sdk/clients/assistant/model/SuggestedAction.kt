package com.privomex.assistant.sdk.clients.assistant.model

import kotlinx.serialization.Serializable

/**
 * A chip the assistant offers after a reply. text is what the chip shows; promptText is what is
 * sent back when it is tapped (the shown text when the server gives none).
 */
@Serializable
data class SuggestedAction(
    val id: String = "",
    val label: String = "",
    val text: String = label,
    val promptText: String = text,
    val args: AssistantArgs = AssistantArgs.None,
    val type: String = "",
    val isSelected: Boolean = false,
)
