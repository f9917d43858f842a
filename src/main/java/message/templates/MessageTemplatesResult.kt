package message.templates

import template.MessageTemplate

/**
 * hasMore is private, so only token and templates are readable outside.
 */
data class MessageTemplatesResult(
    // Indicates whether more templates are available for loading.
    private val hasMore: Boolean,

    // Token used to load templates starting from a specific point.
    val token: String?,

    val templates: List<MessageTemplate>
)
