/*
 * Supplies the values the Braze setup reads and relays sign-in and sign-out changes to callbacks
 * that can be replaced. Building the object starts collecting auth states on a private scope, so
 * the callbacks should be assigned right after construction. Any state emitted before that reaches
 * the no-op defaults. The other properties are computed on each read, from the application
 * resources, the session or the Huawei flag.
 */
package com.renvalio.braze

import android.app.Application
import androidx.core.content.ContextCompat
import app.auth6.AuthState
import app.auth6.SessionProvider
import app.auth6.userDetails
import com.renvalio.app.prefs.AppPreferences
import app.coroutine.DispatcherSet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.notifications2.NotificationStrings

class BrazeEnvironmentProvider(
    private val application: Application,
    private val authStateProvider: SessionProvider,
    private val preferences: AppPreferences,
    private val useHuaweiMobileServices: Boolean,
    coroutineContext: DispatcherSet,
) {

    private val coroutineScope = BrazeCoroutineScope(coroutineContext)
    /**
     * Each emitted state reads these vars again, so a callback assigned later applies to every
     * state that arrives after the assignment.
     */
    var onSignedIn: () -> Unit = { doNothingSignedIn() }
    var onSignedOut: () -> Unit = { doNothingSignedOut() }

    init {
        // Collection starts inside init, so it begins as soon as the object is built, on the
        // default dispatcher of the supplied set.
        coroutineScope.launch {
            authStateProvider.observeAuthState().collect { state ->
                when (state) {
                    is AuthState.LoggedIn -> onSignedIn.invoke()
                    is AuthState.LoggedOut -> onSignedOut.invoke()
                }
            }
        }
    }

    /**
     * The Huawei app id or the FCM sender id is chosen by the constructor flag, not by checking
     * the device.
     */
    val pushSenderId: Int
        get() = if (useHuaweiMobileServices)
            NotificationStrings.huawei_app_id
        else
            NotificationStrings.fcm_sender_id

    /**
     * Returns an empty string when there are no user details or no global platform user id.
     */
    val userId: String
        get() = authStateProvider.getAuthState().userDetails?.platformUserIdGlobal ?: ""

    private fun doNothingSignedIn() {}

    private fun doNothingSignedOut() {}

    val endpoint: String
        get() = "sdk.endpoint.example"

    val isFirebaseMessagingEnabled: Boolean
        get() = false

    val isAutoInitEnabled: Boolean
        get() = true

    /**
     * getResourceName gives the full "package:type/entry" name of the drawable rather than its
     * integer id.
     */
    val statusBarIconName: String
        get() = application.resources.getResourceName(designsystem.R.drawable.ic_status_bar_je)

    val isAdTrackingEnabled: Boolean
        get() = false

    val notificationTintColor: Int
        get() = ContextCompat.getColor(application, R.color.notification_tint)

    val notificationIconName: String
        get() = application.resources.getResourceName(designsystem.R.drawable.ic_status_bar_je)

    /**
     * Each read of coroutineContext creates a new SupervisorJob with the default dispatcher. No
     * job is shared between reads, and one failing child does not cancel its siblings.
     */
    private class BrazeCoroutineScope(
        private val dispatchers: DispatcherSet,
    ) : CoroutineScope {
        override val coroutineContext: CoroutineContext
            get() = SupervisorJob() + dispatchers.default
    }
}
