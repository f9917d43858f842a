package receive

import app.commandbase.Command
import app.commandtype.MessageEventType
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getJsonObjectOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.user.User
import session.SessionState
import userevent.UserEventCategory

/**
 * A user event frame (USEV): one user blocked or unblocked another.
 */
internal class UserEventCommand(context: SessionState, payload: String) : Command(MessageEventType.USEV, payload) {
    val event = UserEvent(context, json)

    /** The event's category, and the user it came from and the one it went to (for a block, blocker and blockee). */
    class UserEvent(private val context: SessionState, json: JsonObject) {
        val category = UserEventCategory.from(json.getStringOrNull("category"))
        private val data = json.getJsonObjectOrNull("data")
        val from: Party? = data?.getJsonObjectOrNull("blocker")?.let { Party(it) }
        val to: Party? = data?.getJsonObjectOrNull("blockee")?.let { Party(it) }

        inner class Party(private val json: JsonObject) {
            fun toUser(): User = User(context, json)
        }
    }
}
