package handlers

import com.sendbird.android.exception.SendbirdException
import emoji.EmojiContainer

/**
 * Gets what the app info request returns, or null with the exception when it failed.
 */
fun interface AppInfoHandler {
    fun onResult(emojiContainer: EmojiContainer?, exception: SendbirdException?)
}
