/*
 * Delivers a Feedback result or a SendbirdException; either may be null.
 */
package app.chat.handlers

import model.Feedback
import com.sendbird.android.exception.SendbirdException

interface FeedbackHandler {
    fun onResult(feedback: Feedback?, exception: SendbirdException?)
}
