/*
 * Backs FacebookWrapper with the real Facebook SDK. The constructor configures, initializes and
 * activates the SDK, so building an instance has global side effects and must happen before its
 * methods run. Each method then calls the SDK directly.
 */
package com.renvalio.analytics.facebook

import android.app.Application
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior

class ProdFacebookWrapper(
    private val application: Application,
    private val applicationId: String,
    clientToken: String,
    isDebug: Boolean
) : FacebookWrapper {

    init {
        // Debug logging of app events is only switched on here; a false isDebug leaves any earlier
        // SDK setting untouched.
        if (isDebug) {
            FacebookSdk.setIsDebugEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        }
        FacebookSdk.setApplicationId(applicationId)
        FacebookSdk.setClientToken(clientToken)
        FacebookSdk.sdkInitialize(application)
        FacebookSdk.fullyInitialize()
        AppEventsLogger.activateApp(application)
    }

    override fun loginManager(): LoginManager {
        return LoginManager.getInstance()
    }

    override fun newLogger(): AppEventsLogger {
        // Each call builds a fresh logger tied to this application and app ID.
        return AppEventsLogger.newLogger(application, applicationId)
    }

    override fun setAutoLogAppEventsEnabled(enabled: Boolean) {
        FacebookSdk.setAutoLogAppEventsEnabled(enabled)
    }

    override fun logOut() {
        LoginManager.getInstance().logOut()
    }
}
