/*
 * Gives settings screens lazy access to app-wide services taken from the activity's
 * AppDependencies entry point. Each property looks the entry point up separately on its first read
 * and keeps the result, so nothing is resolved until a caller asks for it.
 */
package settings.container

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Stable
import app.di.entrypoint.EntryPointAccessor
import app.nav.core.Navigator
import app.restart.AppContextListener
import app.services.AppDependencies
import reporting.BrowserLauncher

@Stable
internal class SettingsDependencies(
    val activity: AppCompatActivity,
) {
    val navigator: Navigator by lazy {
        EntryPointAccessor.getFromActivity(
            activity,
            AppDependencies::class.java,
        ).navigator
    }

    val appSettings: AppContextListener by lazy {
        EntryPointAccessor.getFromActivity(
            activity,
            AppDependencies::class.java,
        ).preferences
    }

    val tracker: BrowserLauncher by lazy {
        EntryPointAccessor.getFromActivity(
            activity,
            AppDependencies::class.java,
        ).crashReporter
    }
}
