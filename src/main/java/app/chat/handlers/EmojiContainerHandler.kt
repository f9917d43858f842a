/*
 * Delivers a fetched EmojiContainer or a SendbirdException; either may be null.
 */
package app.chat.handlers

import emoji.EmojiContainer
import com.sendbird.android.exception.SendbirdException

interface EmojiContainerHandler {
    fun onResult(emojiContainer: EmojiContainer?, exception: SendbirdException?)
}
