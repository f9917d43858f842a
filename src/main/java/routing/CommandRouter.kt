package routing

import android.content.Context
import app.auth2.AppContext
import app.auth2.LoginInfo
import com.sendbird.android.user.User
import connection.commands.LogoutCommand
import statemachine.Command

/**
 * The auth session's user cache: it keeps the user of the last login (its id in the app's
 * preferences while local caching is on), gives it to a login that starts with no user
 * (userForLogin), and forgets it on logout. Commands it raises go to onCommand.
 */
internal class CommandRouter(
    context: Context,
    private val appContext: AppContext,
    private val onCommand: (Command) -> Unit,
) {
    private val preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    @Volatile
    private var cachedUser: User? = preferences.getString(KEY_USER_ID, null)?.let(::User)

    fun handleCommand(command: Command) {
        if (command is LogoutCommand) clear()
    }

    fun onAuthenticated(loginInfo: LoginInfo) = update(loginInfo.dataConfig)

    fun update(user: User) {
        cachedUser = user
        // The logged-in user is the session's current user (the channel requests name it).
        appContext.setCurrentUser(user)
        if (appContext.useLocalCache()) preferences.edit().putString(KEY_USER_ID, user.userId).apply()
    }

    fun hasCache(): Boolean = cachedUser != null

    fun userForLogin(): User? = cachedUser

    fun destroy(clearCache: Boolean) {
        if (clearCache) clear()
    }

    private fun clear() {
        cachedUser = null
        preferences.edit().remove(KEY_USER_ID).apply()
    }

    private companion object {
        const val PREFERENCE_NAME = "chat_sdk_user_cache"
        const val KEY_USER_ID = "user_id"
    }
}
