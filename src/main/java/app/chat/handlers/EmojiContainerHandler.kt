package app.chat.handlers

import app.messageform.Benefit
import com.sendbird.android.exception.SendbirdException

/**
 * Delivers a Benefit; either argument may be null, so check both.
 */
interface EmojiContainerHandler {
    fun onResult(emojiContainer: Benefit?, exception: SendbirdException?)
}
