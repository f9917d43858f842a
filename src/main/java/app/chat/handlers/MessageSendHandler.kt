/*
 * Declared as a fun interface, so a Kotlin lambda can implement onMessageSent directly.
 */
package app.chat.handlers

import app.messageform.FileMessage2
import com.sendbird.android.exception.SendbirdException

fun interface MessageSendHandler {
    fun onMessageSent(message: FileMessage2?, e: SendbirdException?)
}
