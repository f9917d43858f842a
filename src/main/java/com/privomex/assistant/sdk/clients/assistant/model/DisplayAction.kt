package com.privomex.assistant.sdk.clients.assistant.model

import com.privomex.assistant.sdk.clients.assistant.model.garleren.GarleRenActionType
import kotlinx.serialization.Serializable

/**
 * An option of a single-choice message. A client-only action is first offered to the host app
 * (a LINK opens parameters["url"]); parameters also carry its analytics values (event_category,
 * ...).
 */
@Serializable
data class DisplayAction(
    val id: String = "",
    val text: String = "",
    val label: String = text,
    val type: GarleRenActionType = GarleRenActionType.MESSAGE,
    val isClientOnly: Boolean = false,
    val parameters: Map<String, String> = emptyMap(),
)
