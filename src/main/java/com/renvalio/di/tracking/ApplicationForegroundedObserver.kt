package com.renvalio.di.tracking

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import auth.AuthState
import auth.AuthStateProvider
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.ext.getAuthMethod
import com.renvalio.analytics.tracking.IdentifyEventFactory
import com.renvalio.app.prefs.RenvaLioPreferences
import com.renvalio.di.config.annotations.ApplicationCoroutineScope
import common.awaitResult
import coroutines.ApplicationScope
import coroutines.launch
import app.coroutine.DispatcherSet as CoroutineDispatchers
import app.logging3.log
import payments.GooglePayPaymentsUtil

// The delegated function supplies the log tag.
class ApplicationForegroundedObserver(
    private val eventLogger: EventLogger,
    private val googlePayPaymentsUtil: GooglePayPaymentsUtil,
    private val authStateProvider: AuthStateProvider,
    private val dispatchers: CoroutineDispatchers,
    @ApplicationCoroutineScope
    private val applicationScope: ApplicationScope,
    private val appLaunchedUseCase: AppLaunchedUseCase,
    private val renvaLioPreferences: RenvaLioPreferences
) : DefaultLifecycleObserver, () -> String by { "ApplicationForegroundedObserver" } {

    override fun onResume(owner: LifecycleOwner) {
        // Every onResume launches a separate job on the io dispatcher. Steps inside run in order,
        // so the launch use case finishes before tracking starts.
        applicationScope.launch(dispatchers.io) {
            appLaunchedUseCase()

            val readyToPay =
                googlePayPaymentsUtil.isReadyToPay()
                    .awaitResult()
                    .getOrElse {
                        // Any failure of the readiness check counts as not ready, so the identify
                        // event is still sent with "Google Pay not available".
                        false
                    }

            // The auth state is read once so that the branch and the smart cast to LoggedIn use
            // the same snapshot.
            val trackedAuthState = authStateProvider.authState

            val identifyEvent =
                IdentifyEventFactory
                    .create("login_automatic")
                    .apply {
                        if (readyToPay) {
                            withNativePayment("Google Pay")
                        } else {
                            withNativePayment("Google Pay not available")
                        }
                        when (trackedAuthState) {
                            is AuthState.LoggedIn -> {
                                this.withIsLoggedIn(true)
                                this.withConsumerStatus(renvaLioPreferences.consumerStatus)
                                this.withAuthMethod(getAuthMethod(trackedAuthState.authMethod))

                                // When user details are null, the ids and email are left out but
                                // the logged-in fields are still set.
                                trackedAuthState.userDetails?.let { userDetails ->
                                    this.withUserId(userDetails.userId)
                                    this.withGlobalUserId(userDetails.globalUserId)
                                    this.withEmail(userDetails.email)
                                }
                            }
                            // A logged-out event carries only the login flag and the native
                            // payment value.
                            AuthState.LoggedOut -> {
                                this.withIsLoggedIn(false)
                            }
                        }
                    }.build()

            log(this@ApplicationForegroundedObserver) { "Track Identify: $identifyEvent" }
            eventLogger.logEvent(identifyEvent)
        }
    }
}
