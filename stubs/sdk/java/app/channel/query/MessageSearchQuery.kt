// Stand-in for the chat SDK's public message search query (the SDK is not served): the order its params
// name (MessageSearchQueryParams.order); ChatManager builds one for a session with a copy of its params.
package app.channel.query

import app.channel.query2.MessageSearchQueryParams
import session.SessionState

class MessageSearchQuery() {
    /** How search results are sorted (the params use the relevance score); value is the request's sort field. */
    enum class MessageSearchOrder(val value: String) {
        SCORE("score"),
    }

    /** The params this query searches by (null for a query built without them). */
    var params: MessageSearchQueryParams? = null
        private set

    internal constructor(context: SessionState, params: MessageSearchQueryParams) : this() {
        this.params = params
    }
}
