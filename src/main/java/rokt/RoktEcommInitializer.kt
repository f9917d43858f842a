package rokt

import android.content.Context
import app.auth6.AuthState
import app.auth6.SessionProvider
import app.coroutine.DispatcherSet
import app.credentials.ApiCredentialsProvider
import app.credentials.CredentialsState
import app.experiments.rokt.RoktEcommFeatureFlags
import analytics.rokt.AnalyticsTracker
import com.renvalio.analytics.OptionalTrackingManager
import com.renvalio.di.config.JetBuildConfig
import initializers.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The initializer for Rokt Ecommerce.
 *
 * This initializer is responsible for:
 * 1.  On App Launch:
 *      Initialize the Rokt Ecommerce wrapper if the feature is enabled and credentials are available.
 * 2.  While logged in with optional tracking enabled:
 *      identify the user with the user's details.
 * 3.  Otherwise (logged out or optional tracking disabled):
 *      log the user out of the Rokt Ecommerce wrapper.
 */
internal class RoktEcommInitializer(
    private val roktEcommFeature: RoktEcommFeatureFlags,
    private val roktEcommWrapper: AnalyticsTracker,
    private val roktEcommCredentialsProvider: ApiCredentialsProvider,
    private val context: Context,
    private val jetBuildConfig: JetBuildConfig,
    private val authStateProvider: SessionProvider,
    private val optionalTrackingManager: OptionalTrackingManager,
    private val scope: CoroutineScope,
    private val coroutineDispatchers: DispatcherSet
) : Initializer {

    override fun initialize() {
        // Returns at once. All the work, including long-lived collection, runs in the injected
        // scope on the default dispatcher.
        scope.launch(coroutineDispatchers.defaultDispatcher()) {
            // With the feature off, the wrapper is never initialized and auth changes are not
            // observed.
            if (!roktEcommFeature.isFeatureEnabledSafe()) return@launch

            val credentials = roktEcommCredentialsProvider.getCredentials()
            // Any state other than Available skips both initialization and observation. Nothing
            // here retries.
            if (credentials is CredentialsState.Available) {
                roktEcommWrapper.initialize(
                    applicationContext = context,
                    apiKey = credentials.apiKey,
                    apiSecret = credentials.apiSecret,
                    isDebug = jetBuildConfig.isDebug
                )

                // Emits on every change of either flow. The collect only ends when the scope or a
                // source flow ends.
                combine(
                    authStateProvider.observeAuthState(),
                    optionalTrackingManager.isOptionalTrackingEnabled
                ) { authState, isOptional -> Pair(authState, isOptional) }.collect {
                    val (authState, isOptional) = it
                    if (authState is AuthState.LoggedIn && isOptional) {
                        // A logged-in user without an email gets neither identify nor logout.
                        authState.tokenUserDetails?.userEmail?.let { jetUser ->
                            roktEcommWrapper.identify(jetUser)
                        }
                    } else {
                        // This runs on every non-matching emission, so logout may be called
                        // repeatedly.
                        roktEcommWrapper.logout()
                    }
                }
            }
        }
    }
}
