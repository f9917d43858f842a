/*
 * Puts an MQTT client connection behind futures: connect, subscribe with a per-message callback,
 * unsubscribe, disconnect and close.
 */
package realtime.mqtt

import java.util.concurrent.CompletableFuture

import software.amazon.awssdk.crt.mqtt.MqttMessage
import software.amazon.awssdk.crt.mqtt.QualityOfService

interface MqttConnection {
    fun unsubscribe2(topic: String): CompletableFuture<Int>
    fun subscribe2(
        topic: String,
        qos: QualityOfService,
        handler: (MqttMessage) -> Unit
    ): CompletableFuture<Int>
    fun close()
    fun connect(): CompletableFuture<Boolean>
    fun disconnect(): CompletableFuture<Void>
}
