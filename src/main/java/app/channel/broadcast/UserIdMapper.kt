/*
 * Singleton function that maps each User to its userId string.
 */
package app.channel.broadcast

import com.sendbird.android.user.User
import kotlin.jvm.internal.Lambda

object UserIdMapper : Lambda<String>(1), (User) -> String {
    override fun invoke(user: User): String = user.userId
}
