/*
 * Extracts a user's userId, usable wherever a function from User to String is expected.
 */
package app.channel.broadcast

import com.sendbird.android.user.User

internal object UserIdSelector : Function1<User, String> {

    override fun invoke(p1: User) = p1.userId
}
