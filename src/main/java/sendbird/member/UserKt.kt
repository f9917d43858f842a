package sendbird.member

import com.sendbird.android.user.User
import com.sendbird.android.user.User as UserData

/**
 * Wraps the data in a new User on every call and caches nothing.
 */
internal fun UserData.toUser(): User = User(this)
