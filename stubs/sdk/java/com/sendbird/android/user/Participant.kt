// Stand-in for the chat SDK's public open-channel participant (the SDK is not served; src/main/java holds its internals).
package com.sendbird.android.user

import com.google.gson.JsonObject
import session.SessionState

/** A user present in an open channel. */
open class Participant(userId: String) : User(userId) {
    class ParticipantAdapter : UserJsonAdapter<Participant>(::Participant)

    // The participant list answer builds each participant from its JSON (user_id) with the chat session.
    internal constructor(context: SessionState, apiData: JsonObject) : this(apiData.get("user_id")?.asString.orEmpty())
}
