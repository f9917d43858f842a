// Stand-in for the chat SDK's public muted or banned user (the SDK is not served; src/main/java holds its internals).
package com.sendbird.android.user

import com.google.gson.JsonObject
import sendbird.member.MuteBanType
import sendbird.member.RestrictionInfo
import session.SessionState

/** A user muted or banned in a channel. */
open class RestrictedUser(userId: String) : User(userId) {
    // A user muted or banned by a channel event, from its JSON (user_id).
    internal constructor(context: SessionState, apiData: JsonObject, type: MuteBanType) : this(apiData.get("user_id")?.asString.orEmpty()) {
        restrictionInfo = RestrictionInfo(apiData, type)
    }

    class RestrictedUserAdapter : UserJsonAdapter<RestrictedUser>(::RestrictedUser)

    // How this user is restricted (from the event's JSON); null for a user built from its id only.
    var restrictionInfo: RestrictionInfo? = null
        private set
}
