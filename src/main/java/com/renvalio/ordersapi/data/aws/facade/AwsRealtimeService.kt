package com.renvalio.ordersapi.data.aws.facade

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.logging3.DebugLog
import app.basket5.SubscriptionEvent
import realtime.mqtt.RealtimeConnectionManager

class AwsRealtimeService {

    /**
     * Suspends until the connection manager reports a connected state.
     */
    inner class ConnectionStateAwaiter {

        inner class ConnectedStateCheck {
            suspend operator fun invoke(
                connectionState: RealtimeConnectionManager.ConnectionState
            ) = connectionState is RealtimeConnectionManager.ConnectionState.Connected
        }

        suspend operator fun invoke(scope: CoroutineScope): RealtimeConnectionManager.ConnectionState {
            // Returns the first emitted state that is Connected and waits with no timeout until
            // one arrives.
            return crashLogger.state.first {
                ConnectedStateCheck().invoke(it)
            }
        }
    }

    inner class ConnectionInterruptedHandler {
        suspend operator fun invoke() {
            crashLogger.handleDisconnect()
            connectionJob.clear()
        }
    }

    inner class ConnectionResumedHandler {
        suspend operator fun invoke() {
            // Reads only the current value and does not wait, so a state still settling is handled
            // by the single retry below.
            val state = crashLogger.state.value

            if (state is RealtimeConnectionManager.ConnectionState.Connected) {
                resubscribe(state)
                return
            }

            DebugLog.logEvent(
                "AWS MQTT Logs",
                "Resumed, but manager state is not Connected. Retrying subscription in 1s."
            )

            // There is one retry only. If the state is still not Connected after 1000 ms, the
            // handler returns without resubscribing.
            delay(1000)

            // Read again because the state may have changed during the delay.
            val retryState = crashLogger.state.value

            if (retryState is RealtimeConnectionManager.ConnectionState.Connected) {
                resubscribe(retryState)
            }
        }
    }


    inner class SubscribeErrorHandler(
        private val subscriptionId: String,
        private val subscriptionInfo: SubscriptionInfo,
        private val topic: String
    ) {
        inner class SubscribeAction {
            suspend operator fun invoke() {
                subscriptionCounts(subscriptionId, subscriptionInfo, topic)
            }
        }


        suspend operator fun invoke(collector: FlowCollector<SubscriptionEvent>, e: Throwable) {
            // Runs to the end even if the collecting coroutine is being cancelled
            withContext(NonCancellable) {
                SubscribeAction().invoke()
            }
        }
    }

}
