package session2

import com.sendbird.android.exception.SendbirdException

/** The session cannot be refreshed (token revoked, user gone or no token given): the user is logged out. */
data class RefreshLogout(val error: SendbirdException) : RefreshResult()
