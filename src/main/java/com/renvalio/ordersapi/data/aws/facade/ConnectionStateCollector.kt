/*
 * Receives connection states and asks AwsRealtimeService to subscribe topics whenever a Connected
 * state arrives, passing that state along; all other states are ignored.
 */
package com.renvalio.ordersapi.data.aws.facade

import kotlinx.coroutines.flow.FlowCollector
import app.logging3.DebugLog
import realtime.mqtt.RealtimeConnectionManager.ConnectionState

class ConnectionStateCollector(
    private val realtimeService: AwsRealtimeService,
) : FlowCollector<ConnectionState> {

    override suspend fun emit(value: ConnectionState) {
        handleConnectionState(value)
    }

    private suspend fun handleConnectionState(state: ConnectionState) {
        // Every Connected emission subscribes again, so a reconnect triggers another subscription.
        if (state is ConnectionState.Connected) {
            DebugLog.logVerbose("AWS MQTT Logs", "State is Connected. Ensuring topics are subscribed.")
            realtimeService.subscribeTopics(state)
        }
    }
}
