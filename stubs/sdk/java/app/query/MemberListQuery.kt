// Stand-in for the chat SDK's public member list query (the SDK is not served): the order its params name
// (MemberListQueryParams.order); ChatManager builds one for a session with a copy of its params.
package app.query

import app.channel.query2.MemberListQueryParams
import session.SessionState

class MemberListQuery() {
    /** The order members are listed in (the params' default: by nickname). */
    enum class Order {
        MEMBER_NICKNAME_ALPHABETICAL,
    }

    /** The params this query lists members by (null for a query built without them). */
    var params: MemberListQueryParams? = null
        private set

    internal constructor(context: SessionState, params: MemberListQueryParams) : this() {
        this.params = params
    }
}
