/*
 * Turns an MqttConnection's future-returning calls into suspending PubSubClient operations. Every
 * suspending function starts one connection call, resumes when its future completes or rethrows
 * its failure, and cancels the future if the coroutine is cancelled.
 */
package mqtt.pubsub

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import realtime.mqtt.MqttConnection
import software.amazon.awssdk.crt.mqtt.QualityOfService

class AwsPubSubClient(private val connection: MqttConnection) : PubSubClient {

    /**
     * Suspends until connect completes.
     */
    internal suspend fun connect5() =
        suspendCancellableCoroutine<Unit> { cont ->
            val f = connection.connect()
            f.whenComplete { _, ex ->
                if (ex != null) cont.resumeWithException(ex) else cont.resume(Unit)
            }
            cont.invokeOnCancellation { f.cancel(true) }
        }

    override suspend fun subscribe(topic: String, onMessage: (String) -> Unit) =
        suspendCancellableCoroutine<Unit> { cont ->
            val f = connection.subscribe2(topic, QualityOfService.AT_LEAST_ONCE) { pubMsg ->
                val json = pubMsg.payload?.toString(Charsets.UTF_8) ?: ""
                // A message with no payload reaches onMessage as an empty string rather than null.
                onMessage(json)
            }
            f.whenComplete { _, ex ->
                if (ex != null) cont.resumeWithException(ex) else cont.resume(Unit)
            }
            cont.invokeOnCancellation { f.cancel(true) }
        }

    override suspend fun unsubscribe(topic: String) =
        suspendCancellableCoroutine<Unit> { cont ->
            val f = connection.unsubscribe2(topic)
            f.whenComplete { _, ex ->
                if (ex != null) cont.resumeWithException(ex) else cont.resume(Unit)
            }
            cont.invokeOnCancellation { f.cancel(true) }
        }

    override fun close() {
        // Each call is wrapped in runCatching, so close still runs when disconnect throws, and
        // neither error reaches the caller.
        runCatching { connection.disconnect() }
        runCatching { connection.close() }
    }
}
