/*
 * A ChatEvent case pairing a chat id with a ResponseRating.
 */
package app.assistant

import app.assistant3.ResponseRating

data class FaqCsatClicked(
    val chatId: String,
    val rating: ResponseRating,
) : ChatEvent
