// Stand-in for the chat SDK's public banned user list query (the SDK is not served): ChatManager builds one
// for a session with a copy of its params (channel type, channel URL, page size).
package app.query

import app.channel.query2.BannedUserListQueryParams
import session.SessionState

class BannedUserListQuery internal constructor(context: SessionState, val params: BannedUserListQueryParams)
