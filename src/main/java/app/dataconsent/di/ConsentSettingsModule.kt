/*
 * Provider functions: the app identity is derived from the Application, and an EnvironmentResolver
 * is built from the debug preferences.
 */
package app.dataconsent.di

import android.app.Application
import app.config2.AppIdentity
import app.config2.fromApplication
import app.config2.EnvironmentResolver
import com.renvalio.app.prefs.DebugPreferences

object ConsentSettingsModule {

    fun provideConsentSettings(application: Application): AppIdentity {
        return application.fromApplication()
    }

    fun provideDebugConsentSettings(debugPreferences: DebugPreferences): EnvironmentResolver {
        return EnvironmentResolver(debugPreferences)
    }
}
