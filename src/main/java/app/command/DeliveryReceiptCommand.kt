package app.command

import app.command.base.Command
import app.message.type.MessageEventType
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.q_2

/**
 * Command for Delivery Receipt of form DLVR.
 */
internal class DeliveryReceiptCommand(payload: String) : Command(MessageEventType.DLVR, payload) {
    // Read from the "updated" object of the payload on every access.
    internal val updatedTimestamps: Map<String, Long>
        get() = q_2.Q(q_2.A(json, "updated", JsonObject()))
}
