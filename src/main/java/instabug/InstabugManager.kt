/*
 * Starts the Instabug reporting setup only when the release track resolves to beta. The primary
 * constructor takes the setup step and the debug flag as plain functions, and initialize() calls
 * them. The secondary constructor supplies the real step: it configures DebugUserLogger with the
 * holder's token and tags, logs a handled exception through CrashLogger when the logger's listener
 * fires, and keeps sending user details as auth state changes.
 */
package instabug

import android.app.Application
import app.auth6.SessionProvider
import app.auth6.userDetails
import app.config2.CountryCode
import app.config2.Environment2
import app.config2.EnvironmentResolver
import app.debug.DebugUserLogger
import app.logging3.CrashLogger
import app.logging3.logLazily
import app.model3.Configuration
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.di.config.JetBuildConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Invoking an instance as a function returns "InstabugManager"; initialize() does no work of its
 * own beyond the beta check and argument choice.
 */
class InstabugManager(
    private val application: Application,
    private val countryCode: CountryCode,
    private val preferences: AppPreferences,
    private val getReleaseTrack: EnvironmentResolver,
    private val isDebug: () -> Boolean,
    private val initInstabug: (Application, String, String, Boolean) -> Unit
) : () -> String by ({ "InstabugManager" }) {

    // The config holder is read inside the lambda, so its token and tags are fetched only when the
    // setup step actually runs.
    constructor(
        scope: CoroutineScope,
        crashLogger: CrashLogger,
        application: Application,
        authStateProvider: SessionProvider,
        countryCode: CountryCode,
        preferences: AppPreferences,
        getReleaseTrack: EnvironmentResolver,
        buildConfig: JetBuildConfig,
        instabugCountryConfig: InstabugConfigHolder
    ) : this(
        application = application,
        countryCode = countryCode,
        preferences = preferences,
        getReleaseTrack = getReleaseTrack,
        isDebug = {
            buildConfig.isDebug
        },
        initInstabug = { app, tenant, installationId, enableDebugLogging ->
            val debugUserLogger = DebugUserLogger
            val apiKey = instabugCountryConfig.config.token
            val tags = instabugCountryConfig.config.tags
            debugUserLogger.init(
                app,
                Configuration(
                    apiKey = apiKey,
                    tenant = tenant,
                    installationId = installationId,
                    enableDebugLogging = enableDebugLogging,
                    tags = tags
                )
            )
            debugUserLogger.addListener {
                // The handled exception is sent through CrashLogger on every listener callback,
                // with the same fixed message each time.
                crashLogger.logHandledException(
                    Throwable("This a companion handled exception of an Instabug report.")
                )
            }
            scope.launch {
                // Collection runs on the supplied scope until it is cancelled, re-sending details
                // on each auth emission; null token details become null user info.
                authStateProvider.observeAuthState().collect { userDetails ->
                    debugUserLogger.logUserDetails(userDetails.userDetails.toUserInfo())
                }
            }
        }
    )

    fun initialize() {
        // Any other resolved environment only logs and returns, so nothing is configured and no
        // collection starts.
        if (getReleaseTrack.resolve() is Environment2.Beta) {
            // Tenant is the country code's name, a missing installation id becomes "undefined",
            // and debug logging follows the build flag.
            initInstabug(
                application,
                countryCode.name,
                preferences.getInstallationId() ?: "undefined",
                isDebug()
            )
        } else {
            logLazily { "Non beta build. Skipping Instabug initialisation." }
        }
    }

    companion object
}
