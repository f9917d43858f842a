/*
 * Parses an inbound READ frame and keeps its ts field privately, or 0 when ts is absent.
 */
package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import com.sendbird.android.auth.internal.utils.getLongOrDefault

internal class ReceivedReadCommand(payload: String) : Command(MessageEventType.READ, payload) {
    private val timestamp = json.getLongOrDefault("ts", 0L)
}
