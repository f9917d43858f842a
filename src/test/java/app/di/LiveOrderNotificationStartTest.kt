package app.di

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.model.WorkGenerationalId
import app.orders.destination.OrderScreenType
import com.privomex.singleactivity.ui.NavigationRoute
import com.renvalio.app.JEApplication
import com.renvalio.app.R
import orders.ui.addOrdersDestination
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * the live order notification from the app's own start: the start-up initializers create the live order
 * channel, the order confirmation (the Orders route with screen type CONFIRMATION, as checkout opens it) asks the live
 * order manager to start the order's work, WorkManager runs LiveOrderNotificationWorker, and the ongoing notification
 * shows the order's status; when the backend moves the order on, the worker fetches the new status and the
 * notification's progress moves on a step. The channel and the work are
 * the app's API 36 features (`isApi36OrLater`); the host is SDK 35, so the platform reports 36 only around
 * those two steps (the Application's onCreate, and the confirmation's first frames until the work is queued). The flag
 * the manager reads is served off; the test turns it on. Robolectric's application info has no process
 * name, so WorkManager leaves the request to JobScheduler: the test launches it as the scheduler does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LiveOrderNotificationStartTest.Api36App::class)
class LiveOrderNotificationStartTest : BackendAppTest() {

    companion object {
        /** After BackendAppTest's start of the backend, before Robolectric creates the Application. */
        @BeforeClass
        @JvmStatic
        fun turnLiveOrderNotificationOn() {
            backend!!.setFeature("app::persistent_order_updates_notification", true)
        }

        fun <T> onApi36(step: () -> T): T {
            val sdk = Build.VERSION.SDK_INT
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 36)
            try {
                return step()
            } finally {
                ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
            }
        }
    }

    /** The app, started on a platform that reports API 36. */
    class Api36App : JEApplication() {
        override fun onCreate() = onApi36 { super.onCreate() }
    }

    @Test
    fun aConfirmedOrderShowsItsStatusChangesInTheOngoingNotification() {
        validateNetwork()
        ProcessLifecycleOwner::class.java.getDeclaredMethod("init\$lifecycle_process", Context::class.java).invoke(null, app)
        signIn("demo@example.com", "demo-pass-1")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val orderId = backend!!.placeCopyNow("500001", "Accepted")
        val workManager = WorkManagerImpl.getInstance(app)

        // The in-progress order's screen animates forever: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true)
        val controller = mainActivity()
        val work = onApi36 {
            controller.get().setContent {
                NavHost(rememberNavController(), startDestination = NavigationRoute.Orders(orderId, OrderScreenType.CONFIRMATION.name)) {
                    addOrdersDestination()
                }
            }
            var work = workManager.getWorkInfosForUniqueWork(orderId).get()
            waitUntil("the order's live notification work") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                work = workManager.getWorkInfosForUniqueWork(orderId).get()
                work.isNotEmpty()
            }
            work.single()
        }
        controller.pause().stop().destroy()
        WorkLauncherImpl(workManager.processor, workManager.workTaskExecutor)
            .startWork(StartStopToken(WorkGenerationalId(work.id.toString(), 0)), null)

        val service = Robolectric.buildService(SystemForegroundService::class.java).create()
        val notifications = app.getSystemService(NotificationManager::class.java)
        val received = app.getString(R.string.orders_status_subtitle_order_received)
        // The notification's status and its progress bar: one step of three done (accepted), then two (on its way).
        fun shows(progress: Int): Boolean {
            generateSequence { shadowOf(app).nextStartedService }
                .filter { it.component?.className == SystemForegroundService::class.java.name }
                .forEach { service.withIntent(it).startCommand(0, 1) }
            return shadowOf(notifications).allNotifications.any {
                it.channelId == "LiveOrderNotificationChannelDefaultNew" &&
                    it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == received &&
                    it.extras.getInt(Notification.EXTRA_PROGRESS) == progress
            }
        }
        waitUntil("the order's status in the notification") { shows(33) }

        assertTrue(backend!!.moveOn(orderId))
        waitUntil("the order's next status in the notification") { shows(66) }
    }
}
