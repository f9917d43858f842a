package app.entrypoint

import android.app.Application
import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import app.update.GoogleInAppUpdater
import app.update.InAppUpdater
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * Creates the in-app updater from application-level tools.
 */
internal object CrashReporterProvider {
  /**
   * Creates an [InAppUpdater] backed by the app update manager of the given application.
   */
  fun createCrashReporter(
    application: Application,
    crashLogger: CrashLogger,
    coroutineDispatchers: DispatcherSet
  ): InAppUpdater {
    // The update manager comes from the Play Core factory and is built from the given application.
    val appUpdateManager = AppUpdateManagerFactory.create(application)
    // The crash logger and dispatchers are passed straight to the updater.
    return GoogleInAppUpdater(appUpdateManager, crashLogger, coroutineDispatchers)
  }
}
