/*
 * Wraps one nullable message template token.
 */
package message.templates

data class MessageTemplateInfo(
    val token: String?
)
