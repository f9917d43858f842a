package app.chat.handlers

import app.messageform.AddressLineCityConfiguration
import com.sendbird.android.exception.SendbirdException

/**
 * Delivers an AddressLineCityConfiguration; either argument may be null, so check both.
 */
interface FeedbackHandler {
    fun onResult(feedback: AddressLineCityConfiguration?, exception: SendbirdException?)
}
