package app.di

import android.content.Intent
import com.privomex.notifications.live.work.LiveOrderReceiver
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.PaperLog

/**
 * the live order notification's dismiss broadcast, to the receiver the manifest declares (injected by
 * the app's component): a dismissed order's notification is logged in Kirk's log book.
 */
@RunWith(RobolectricTestRunner::class)
class LiveOrderReceiverTest : BackendAppTest() {

    @Test
    fun aDismissedNotificationIsLogged() {
        app.sendBroadcast(
            Intent(LiveOrderReceiver.ACTION_CANCEL).setClass(app, LiveOrderReceiver::class.java)
                .putExtra(LiveOrderReceiver.KEY_ORDER_ID, "order-1"),
        )
        waitUntil("the dismissal in the log") {
            val log = PaperLog()
            log.getLogKeys().mapNotNull { log.readValue(it) }.any { "Notification dismissed" in it }
        }
    }
}
