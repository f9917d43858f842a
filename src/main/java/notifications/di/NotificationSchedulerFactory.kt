/*
 * Picks the live order notification work manager. UI test runs get the
 * NoOpLiveOrderNotificationWorkManager object, and every other run gets a new
 * LiveOrderNotificationWorkManagerImpl built from the passed dependencies.
 */
package notifications.di

import android.content.Context
import app.datetime2.TimeProvider2
import app.logging3.CrashLogger
import app.permission.PermissionChecker
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManagerImpl
import com.privomex.notifications.live.work.NoOpLiveOrderNotificationWorkManager
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.experiment.fullstack.PersistentOrderUpdatesFeatureImpl as PersistentOrderUpdatesFeature

internal object NotificationSchedulerFactory {
    fun createScheduler(
        context: Context,
        persistentOrderUpdatesNotificationFeature: PersistentOrderUpdatesFeature,
        crashLogger: CrashLogger,
        appComponentConfig: AppComponentConfig,
        permissionsChecker: PermissionChecker,
        timeProvider: TimeProvider2
    ): LiveOrderNotificationWorkManager {
        // Only isRunningUiTest decides the branch. The other parameters go unused on the UI test
        // path, though callers must still supply them.
        return if (appComponentConfig.isRunningUiTest) {
            NoOpLiveOrderNotificationWorkManager
        } else {
            // A new instance is made on each call. Because of the import alias, the feature passed
            // here is PersistentOrderUpdatesFeatureImpl.
            LiveOrderNotificationWorkManagerImpl(
                context = context,
                crashLogger = crashLogger,
                persistentOrderUpdatesNotificationFeature = persistentOrderUpdatesNotificationFeature,
                permissionsChecker = permissionsChecker,
                timeProvider = timeProvider
            )
        }
    }
}
