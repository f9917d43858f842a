/*
 * Delivers a MessageEvent2 reaction result or a SendbirdException; both are nullable.
 */
package app.chat.handlers

import com.sendbird.android.exception.SendbirdException
import app.messageform.MessageEvent2

interface ReactionEventHandler {
    fun onResult(reactionEvent: MessageEvent2?, exception: SendbirdException?)
}
