package app.chat.handlers

import app.messageform.AppColorScheme
import com.sendbird.android.exception.SendbirdException

/**
 * Delivers an AppColorScheme; either argument may be null, so check both.
 */
interface MessageResultHandler {
    fun onResult(message: AppColorScheme?, exception: SendbirdException?)
}
