package app.di

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.model.WorkGenerationalId
import com.privomex.notifications.live.work.LiveOrderNotificationWorker
import com.renvalio.app.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the live order notification as WorkManager runs its work: the request that the live order
 * manager starts for an order (routed through DelegatingWorker to the component's WorkerConfig) runs
 * LiveOrderNotificationWorker, which fetches the order from the backend and puts its status in the
 * ongoing notification that WorkManager's foreground service posts. The manager starts the work and
 * the app creates the live order channel only on API 36 (tests run on SDK 35), so the test does both.
 * Robolectric's application info has no process name, so WorkManager's in-process scheduler takes the
 * app for a secondary process and leaves the request to JobScheduler: the test launches it as the
 * scheduler does.
 */
@RunWith(RobolectricTestRunner::class)
class LiveOrderNotificationWorkerTest : BackendAppTest() {

    @Test
    fun anOrderInProgressShowsItsStatusInTheOngoingNotification() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val orderId = backend!!.placeCopyNow("500001", "Accepted")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = app.getSystemService(NotificationManager::class.java)
        notifications.createNotificationChannel(
            NotificationChannel("LiveOrderNotificationChannelDefaultNew", "Live orders", NotificationManager.IMPORTANCE_DEFAULT),
        )

        val request = LiveOrderNotificationWorker.createWorkRequest(orderId)
        val workManager = WorkManagerImpl.getInstance(app)
        workManager.enqueue(request).result.get()
        WorkLauncherImpl(workManager.processor, workManager.workTaskExecutor)
            .startWork(StartStopToken(WorkGenerationalId(request.id.toString(), 0)), null)

        val service = Robolectric.buildService(SystemForegroundService::class.java).create()
        val status = app.getString(R.string.orders_status_subtitle_order_received)
        waitUntil("the order's status in the notification") {
            generateSequence { shadowOf(app).nextStartedService }
                .filter { it.component?.className == SystemForegroundService::class.java.name }
                .forEach { service.withIntent(it).startCommand(0, 1) }
            shadowOf(notifications).allNotifications.any {
                it.channelId == "LiveOrderNotificationChannelDefaultNew" &&
                    it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == status
            }
        }
    }
}
