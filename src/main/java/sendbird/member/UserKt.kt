package sendbird.member

import com.sendbird.android.user.User

/**
 * Wraps the data in a new User on every call and caches nothing.
 */
internal fun User.toUser(): User = User(this)
