package com.renvalio.helpcentre.api.model.api.onehelp

import kotlinx.serialization.Serializable

/**
 * The help channels offered for an order (OneHelpApi.getHelpChannels); today only the chat bot entry.
 */
@Serializable
data class ApiHelpChannels(
    val chatBot: ApiHelpChatBot,
)

/**
 * The chat bot entry: offered only when enabled, under its title.
 */
@Serializable
data class ApiHelpChatBot(
    val isEnabled: Boolean,
    val title: String,
    val showChatBot: Boolean,
    val tags: List<String> = emptyList(),
    val metadata: List<ApiHelpChatbotMetadata?> = emptyList(),
)

/**
 * One entry of the metadata that the chat bot's conversation starts with (an id and its value).
 */
@Serializable
data class ApiHelpChatbotMetadata(
    val id: String,
    val value: String,
)
