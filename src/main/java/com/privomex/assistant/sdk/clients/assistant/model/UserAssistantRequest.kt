package com.privomex.assistant.sdk.clients.assistant.model

import com.privomex.assistant.sdk.status.ClientBasketInfo
import kotlinx.serialization.Serializable

/** One user turn sent to the assistant: the prompt, its typed context and where the user is. */
@Serializable
data class UserAssistantRequest(
    val prompt: String,
    val chatId: String,
    val context: AssistantArgs = AssistantArgs.None,
    val tenant: String,
    val postcode: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val language: String,
    val basketInfo: ClientBasketInfo? = null,
    val deviceTimeZone: String,
)
