package chat.manager

import app.api.request.ApiRequest
import app.auth2.AuthSession
import app.chat.listener.UnreadCountListener
import app.user.profile.ProfileImageUpdateRequest
import app.user.profile.ProfileUpdateRequest
import chat.errors.createJsonRequest
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.exception.SendbirdException
import listeners.MapListenerRegistry
import network.sendAsync
import java.util.WeakHashMap

/**
 * The signed-in user's side of a chat session: the app's unread-count listeners, and updates of the
 * user's own profile (nickname, image or image URL).
 */
internal class CurrentUserManager(private val authSession: AuthSession) {
    /** The listeners registered by identifier; a repeated identifier replaces the earlier one. */
    val unreadCountListeners: MapListenerRegistry<UnreadCountListener> = MapListenerRegistry()

    /**
     * Sends the profile update (JSON, or multipart with an image file); on success the current user
     * takes the values the server sends back. The handler gets null or the request's error.
     */
    fun updateUserInfo(
        request: Either<ProfileUpdateRequest, ProfileImageUpdateRequest>,
        handler: (SendbirdException?) -> Unit,
    ) {
        val apiRequest: ApiRequest = when (request) {
            is Either.Left -> request.value
            is Either.Right -> request.value
        }
        authSession.requestQueue.sendAsync(apiRequest) { response ->
            when (response) {
                is Response2.Success -> {
                    if (response.value.isJsonObject) {
                        authSession.getCurrentUser()?.updateFrom(authSession.createJsonRequest(response.value.asJsonObject))
                    }
                    handler(null)
                }

                is Response2.Failure -> handler(response.e)
            }
        }
    }
}

private val currentUserManagers = WeakHashMap<AuthSession, CurrentUserManager>()

/** The current-user manager of this auth session, made on first use. */
internal val AuthSession.channelManager: CurrentUserManager
    get() = synchronized(currentUserManagers) { currentUserManagers.getOrPut(this) { CurrentUserManager(this) } }
