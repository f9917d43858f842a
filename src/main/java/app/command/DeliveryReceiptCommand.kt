package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getJsonObjectOrDefault
import com.sendbird.android.auth.internal.utils.toLongMap

/**
 * Command for Delivery Receipt of form DLVR.
 */
internal class DeliveryReceiptCommand(payload: String) : Command(MessageEventType.DLVR, payload) {
    // Read from the "updated" object of the payload on every access.
    internal val updatedTimestamps: Map<String, Long>
        get() = json.getJsonObjectOrDefault("updated", JsonObject()).toLongMap()
}
