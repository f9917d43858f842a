package mqtt.pubsub

/**
 * subscribe and unsubscribe suspend until the request completes; close does not suspend.
 */
interface PubSubClient {

    /**
     * Subscribe to a topic using QoS AT_LEAST_ONCE and invoke [onMessage] with the decoded UTF-8 payload when messages arrive.
     */
    suspend fun subscribe(topic: String, onMessage: (String) -> Unit)

    /** Unsubscribe from a topic. */
    suspend fun unsubscribe(topic: String)

    /** Disconnect and close the underlying connection. */
    fun close()
}
