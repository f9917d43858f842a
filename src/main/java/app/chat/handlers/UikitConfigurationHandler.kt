package app.chat.handlers

import config.UikitConfigResult
import com.sendbird.android.exception.SendbirdException

/**
 * Delivers a UikitConfigResult; either argument may be null, so check both.
 */
interface UikitConfigurationHandler {
    fun onResult(uikitConfiguration: UikitConfigResult?, exception: SendbirdException?)
}
