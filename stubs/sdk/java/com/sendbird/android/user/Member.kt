// Stand-in for the chat SDK's public channel member (the SDK is not served; src/main/java holds its internals).
package com.sendbird.android.user

import com.google.gson.JsonObject
import session.SessionState

/** A user as a member of a group channel. */
open class Member(userId: String) : User(userId) {
    // A member from a channel event's JSON (user_id).
    internal constructor(context: SessionState, apiData: JsonObject) : this(apiData.get("user_id")?.asString.orEmpty())

    class MemberAdapter : UserJsonAdapter<Member>(::Member)
}
