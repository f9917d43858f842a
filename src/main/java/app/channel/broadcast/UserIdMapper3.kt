package app.channel.broadcast

import com.sendbird.android.user.User
import kotlin.jvm.internal.Lambda

internal object UserIdMapper3 : Lambda<String?>(1), (User) -> String? {
    override fun invoke(user: User): String? {
        return user.userId
    }
}
