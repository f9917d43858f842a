package app.chat.handlers

import app.uikit.CardContentKt
import com.sendbird.android.exception.SendbirdException

/**
 * Delivers a CardContentKt; either argument may be null, so check both.
 */
interface UikitConfigurationHandler {
    fun onResult(uikitConfiguration: CardContentKt?, exception: SendbirdException?)
}
