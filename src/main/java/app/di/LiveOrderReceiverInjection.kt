package app.di

import android.content.BroadcastReceiver
import com.privomex.notifications.live.work.LiveOrderReceiver
import com.privomex.notifications.live.work.LiveOrderReceiver_MembersInjector

/**
 * Sets LiveOrderReceiver's injected fields (the live order work manager and its logger, from
 * StartupBindings). SingletonC's LiveOrderReceiverInjector hands the receiver here, as Hilt's
 * generated receiver injector would.
 */
internal object LiveOrderReceiverInjection {
    @JvmStatic
    fun inject(bindings: AppBindings, receiver: BroadcastReceiver) {
        val liveOrderReceiver = receiver as LiveOrderReceiver
        LiveOrderReceiver_MembersInjector.injectLiveOrderNotificationWorkManager(
            liveOrderReceiver,
            bindings.startup.liveOrderNotificationWorkManager,
        )
        LiveOrderReceiver_MembersInjector.injectLiveOrderNotificationLogger(liveOrderReceiver, bindings.startup.liveOrderLogger)
    }
}
