// Stand-in for the chat SDK's public muted user list query (the SDK is not served): ChatManager builds one
// for a session with a copy of its params (channel type, channel URL, page size).
package app.query

import app.channel.query2.MutedUserListQueryParams
import session.SessionState

class MutedUserListQuery internal constructor(context: SessionState, val params: MutedUserListQueryParams)
