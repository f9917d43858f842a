package realtime.mqtt

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import software.amazon.awssdk.crt.mqtt.MqttClientConnectionEvents

import app.coroutine.DispatcherSet
import app.logging3.DebugLog
import app.realtime2.AwsMqttLogger
import app.realtime2.RealtimeEventType
import aws.endpoints.AwsMqttConnectionConfig
import mqtt.pubsub.MqttConnectionFactory
import mqtt.pubsub.PubSubClient

/**
 * Internal, thread-safe manager for the AWS IoT MQTT connection lifecycle.
 * Handles connecting, disconnecting, and state tracking.
 */
class RealtimeConnectionManager(
    private val clientFactory: MqttConnectionFactory,
    private val dispatchers: DispatcherSet,
    private val logger: AwsMqttLogger
) {
    companion object

    /**
     * Transitions: Disconnected -> Connecting -> Connected -> Disconnected. Connecting also falls
     * back to Disconnected on failure or disconnect. Only Connected holds a client.
     */
    sealed interface ConnectionState {
        object Disconnected : ConnectionState
        object Connecting : ConnectionState
        data class Connected(val client: PubSubClient) : ConnectionState
    }

    private val stateMutable = MutableStateFlow<ConnectionState>(ConnectionState.Disconnected)
    val state: StateFlow<ConnectionState> = stateMutable.asStateFlow()

    private val mutex = Mutex()

    // Counts attempts that moved to Connecting; guarded by mutex.
    private var connectAttempt = 0L

    /**
     * Connects to AWS IoT via MQTT using the provided configuration and listener callbacks.
     *
     * This function attempts to initiate a new connection. If a connection is already
     * establishing or established, the request is ignored.
     *
     * A failed attempt is not retried here; the state is reset and the error is passed on.
     *
     * @param config The configuration object containing all necessary AWS IoT connection parameters.
     * @param callbacks The set of MQTT client connection event listeners.
     * @throws Throwable If the connection attempt fails. This exception is re-thrown
     * after cleanup to allow the caller to catch and handle the initial connection error.
     */
    suspend fun connect(config: AwsMqttConnectionConfig, callbacks: MqttClientConnectionEvents) {
        // The check and the move to Connecting happen under one lock. Concurrent callers therefore
        // start at most one attempt.
        var attempt = 0L
        mutex.withLock {
            if (stateMutable.value !is ConnectionState.Disconnected) {
                DebugLog.logVerbose("AWS MQTT Logs", "Connection attempt ignored, already in progress or established.")
                return
            }
            stateMutable.value = ConnectionState.Connecting
            attempt = ++connectAttempt
            logger.logStatus(RealtimeEventType.CONNECTION_ATTEMPT, "Starting connection process...")
        }

        // The connection runs outside the lock, so handleDisconnect can take the lock and reset
        // the state meanwhile.
        try {
            val client = connectInternal(config, callbacks)

            // Only transition state if we were successfully in the CONNECTING state
            mutex.withLock {
                // If the state left Connecting during the attempt, nothing references the new
                // client, so it is closed here rather than stored.
                if (stateMutable.value is ConnectionState.Connecting) {
                    DebugLog.logVerbose("AWS MQTT Logs", "State transition: Connecting -> Connected")
                    logger.logStatus(RealtimeEventType.CONNECTED, "Connection established successfully.")
                    stateMutable.value = ConnectionState.Connected(client)
                } else {
                    // Something else (e.g., a subsequent disconnect) transitioned the state while we were trying to connect.
                    // Close the client.
                    client.close()
                }
            }
        } catch (t: Throwable) {
            DebugLog.logWarning("AWS MQTT Logs", "Connection failed immediately: ${t.message}")
            logger.logError("Connection failed immediately", throwable = t, event = RealtimeEventType.CONNECTION_FAILED)

            // This moves Connecting back to Disconnected. Without it, every later connect call
            // would be ignored.
            mutex.withLock {
                if (stateMutable.value is ConnectionState.Connecting && connectAttempt == attempt) {
                    DebugLog.logVerbose("AWS MQTT Logs", "State transition: Connecting -> Disconnected")
                    logger.logStatus(RealtimeEventType.DISCONNECTED, "Connection manager cleaning up state.")
                    stateMutable.value = ConnectionState.Disconnected // Reset state
                }
            }

            throw t
        }
    }

    private suspend fun connectInternal(
        config: AwsMqttConnectionConfig,
        callbacks: MqttClientConnectionEvents
    ): PubSubClient = withContext(dispatchers.defaultDispatcher()) {
        val newClient = clientFactory.createConnection(config, callbacks)

        try {
            DebugLog.logVerbose("AWS MQTT Logs", "Attempting to connect...")
            newClient.connect5()
            DebugLog.logVerbose("AWS MQTT Logs", "Connection successful.")
            newClient
        } catch (t: Throwable) {
            // Connection attempt failed, close the newly created client and continue failing
            DebugLog.logFormattedWithArgs("AWS MQTT Logs", "Connection attempt failed. ${t.message}", t)

            // The client never reached the state, so this is the only place it can be closed.
            newClient.close()
            throw t
        }
    }

    /**
     * Handles disconnection, cleanup, and state reset.
     * This is the single place responsible for resetting the client reference;
     * besides it, only a failed connect attempt resets its own Connecting state.
     */
    suspend fun handleDisconnect() {
        // Calling this while already Disconnected changes nothing and closes nothing. Repeated
        // calls are harmless.
        var clientToClose: PubSubClient? = null

        mutex.withLock {
            val currentState = stateMutable.value

            // Only log and update if we are NOT currently Disconnected
            if (currentState !is ConnectionState.Disconnected) {
                DebugLog.logVerbose("AWS MQTT Logs", "State transition: ${currentState::class.java.simpleName} -> Disconnected")
                logger.logStatus(RealtimeEventType.DISCONNECTED, "Connection manager cleaning up state.")
                stateMutable.value = ConnectionState.Disconnected
            }

            // Capture the client before clearing the reference, regardless of whether a log was emitted above
            clientToClose = (currentState as? ConnectionState.Connected)?.client
        }

        // The close happens after the lock is released, so a slow close does not hold up connect
        // or other disconnect callers.
        withContext(dispatchers.defaultDispatcher()) {
            clientToClose?.let {
                DebugLog.logVerbose("AWS MQTT Logs", "Closing active MQTT client.")
                @Suppress("BlockingMethodInNonBlockingContext")
                it.close()
            }
            // The client reference is now implicitly cleared by setting the state to Disconnected.
        }
    }
}
