/*
 * A ChatEvent case pairing a chat id with a URL string.
 */
package app.assistant

data class FaqLinkClicked(
    val chatId: String,
    val url: String,
) : ChatEvent
