/*
 * Adapts the AWS CRT MqttClientConnection to MqttConnection by passing each call to the wrapped
 * connection and returning its futures unchanged. subscribe2 wraps the caller's Kotlin handler in
 * a lambda given to the CRT subscribe call, so every message delivered on that topic reaches the
 * handler.
 */
package realtime.mqtt

import java.util.concurrent.CompletableFuture

import software.amazon.awssdk.crt.mqtt.MqttClientConnection
import software.amazon.awssdk.crt.mqtt.MqttMessage
import software.amazon.awssdk.crt.mqtt.QualityOfService

internal class MqttConnectionImpl(
    delegate: MqttClientConnection
) : MqttConnection {

    private val connection = delegate

    private fun invokeHandler(handler: (MqttMessage) -> Unit, message: MqttMessage) {
        handler.invoke(message)
    }

    override fun unsubscribe2(topic: String): CompletableFuture<Int> = connection.unsubscribe(topic)

    override fun subscribe2(
        topic: String,
        qos: QualityOfService,
        handler: (MqttMessage) -> Unit
    ): CompletableFuture<Int> = connection.subscribe(topic, qos) {
        invokeHandler(handler, it)
    }

    override fun close() = connection.close()

    override fun connect(): CompletableFuture<Boolean> = connection.connect()

    override fun disconnect(): CompletableFuture<Void> = connection.disconnect()
}
