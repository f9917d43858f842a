package session2

import com.sendbird.android.exception.SendbirdException

/** The refresh failed with this error; the session stays and the error goes to the connection. */
data class RefreshFailed(val error: SendbirdException) : RefreshResult()
