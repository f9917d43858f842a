package connection

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.User
import connection.manager.ConnectionContext

/**
 * Gives the waiting connect handlers the result (the user or the error) once, on the context's
 * event thread, and forgets them.
 */
internal fun notifyHandlers(
    handlers: MutableList<(User?, SendbirdException?) -> Unit>,
    context: ConnectionContext,
    user: User?,
    e: SendbirdException?,
) {
    val waiting = handlers.toList()
    handlers.clear()
    context.runOnEventThread { waiting.forEach { it(user, e) } }
}
