/*
 * On each resume of the observed lifecycle, starts a coroutine on the io dispatcher in the
 * application scope. That coroutine runs the app-launched use case, checks Google Pay readiness
 * and reads the current auth state. It then builds an identify event from these and hands it to
 * the event logger. The coroutine belongs to applicationScope, not to the owner, so it keeps
 * running after the owner pauses.
 */
package com.renvalio.di.tracking

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.auth6.AuthState
import app.auth6.SessionProvider as AuthStateProvider
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.ext.getAuthMethod
import com.renvalio.analytics.tracking.IdentifyEventFactory
import com.renvalio.app.prefs.AppPreferences as RenvaLioPreferences
import app.network.awaitResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import result.getOrElse
import app.coroutine.DispatcherSet as CoroutineDispatchers
import app.logging3.log
import app.payments.googlepay.GooglePayPaymentsUtil

// The delegated function supplies the log tag.
class ApplicationForegroundedObserver(
    private val eventLogger: EventLogger,
    private val googlePayPaymentsUtil: GooglePayPaymentsUtil,
    private val authStateProvider: AuthStateProvider,
    private val dispatchers: CoroutineDispatchers,
    private val applicationScope: CoroutineScope,
    private val appLaunchedUseCase: AppLaunchedUseCase,
    private val renvaLioPreferences: RenvaLioPreferences
) : DefaultLifecycleObserver, () -> String by { "ApplicationForegroundedObserver" } {

    override fun onResume(owner: LifecycleOwner) {
        applicationScope.launch(dispatchers.io) {
            // If this throws, the coroutine fails and no identify event is sent for this resume.
            appLaunchedUseCase()

            // A failed readiness check counts as false, so it is reported as not available rather
            // than aborting.
            val readyToPay =
                googlePayPaymentsUtil.isGooglePayReady()
                    .awaitResult()
                    .getOrElse(false)

            val trackedAuthState = authStateProvider.getAuthState()

            val identifyEvent =
                IdentifyEventFactory
                    .create("login_automatic")
                    .apply {
                        // Exactly one native-payment label is always set.
                        if (readyToPay) {
                            withNativePayment("Google Pay")
                        } else {
                            withNativePayment("Google Pay not available")
                        }
                        // LoggedIn gets login, consumer status and auth method; LoggedOut only
                        // gets isLoggedIn false.
                        when (trackedAuthState) {
                            is AuthState.LoggedIn -> {
                                this.withIsLoggedIn(true)
                                this.withConsumerStatus(renvaLioPreferences.consumerStatus)
                                this.withAuthMethod(getAuthMethod(trackedAuthState.type))

                                // The user id, global id and email are added only when token
                                // details exist. Otherwise the event is still marked logged in,
                                // just without them.
                                trackedAuthState.tokenUserDetails?.let { userDetails ->
                                    this.withUserId(userDetails.platformUserId)
                                    this.withGlobalUserId(userDetails.platformUserIdGlobal)
                                    this.withEmail(userDetails.userEmail)
                                }
                            }
                            AuthState.LoggedOut -> {
                                this.withIsLoggedIn(false)
                            }
                        }
                    }.build()

            // The qualified this makes the observer, not the launch block's CoroutineScope, the
            // receiver of log.
            this@ApplicationForegroundedObserver.log { "Track Identify: $identifyEvent" }
            eventLogger.logEvent(identifyEvent)
        }
    }
}
