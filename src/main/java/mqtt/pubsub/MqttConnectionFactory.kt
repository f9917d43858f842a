package mqtt.pubsub

import aws.endpoints.AwsMqttConnectionConfig
import aws.endpoints.EndpointProvider
import java.util.function.Consumer
import realtime.mqtt.MqttConnectionImpl
import software.amazon.awssdk.crt.http.HttpHeader
import software.amazon.awssdk.crt.io.SocketOptions
import software.amazon.awssdk.crt.mqtt.MqttClientConnectionEvents
import software.amazon.awssdk.crt.mqtt.WebsocketHandshakeTransformArgs
import software.amazon.awssdk.iot.AwsIotMqttConnectionBuilder

class MqttConnectionFactory {

    /**
     * Apply custom auth header for SmartGateway endpoints if needed.
     */
    private fun applyAuthHeader(config: AwsMqttConnectionConfig, args: WebsocketHandshakeTransformArgs) {
        if (config.endpointType == EndpointProvider.EndpointType.SMART_GATEWAY) {
            val authorizationHeader = config.authorizationHeader
            // With no header configured, the SmartGateway request is sent without Authorization.
            if (authorizationHeader != null) {
                args.httpRequest.addHeader(HttpHeader("Authorization", authorizationHeader))
            }
        }
        // Runs on every path, with or without the header, because the websocket handshake waits
        // for complete.
        args.complete(args.httpRequest)
    }

    /**
     * Create a handshake transformer capable of adding a custom Authorization header for SmartGateway.
     */
    fun createHandshakeTransformer(config: AwsMqttConnectionConfig) : Consumer<WebsocketHandshakeTransformArgs> {
        return Consumer<WebsocketHandshakeTransformArgs> { args ->
            applyAuthHeader(config, args)
        }
    }

    /**
     * Create the low-level CRT MQTT connection and return a [PubSubClient].
     *
     * Creates a CRT MQTT connection using the provided callbacks. The underlying CRT [software.amazon.awssdk.crt.io.SocketOptions]
     * instance is closed before this function returns.
     */
    fun createConnection(
        config: AwsMqttConnectionConfig,
        callbacks: MqttClientConnectionEvents
    ): AwsPubSubClient {
        // Connection attempts give up after 6000 ms.
        val socketOptions = SocketOptions().apply { connectTimeoutMs = 6000 }

        val builder =
            AwsIotMqttConnectionBuilder.newDefaultBuilder()

        val connection = builder
            .withEndpoint(config.endpointHost)
            .withClientId(config.clientId)
            .withCleanSession(true)
            .withWebsockets(true)
            .withUsername(config.connectionUsername)
            .withWebsocketHandshakeTransform(createHandshakeTransformer(config))
            .withConnectionEventCallbacks(callbacks)
            .withKeepAliveSecs(config.keepAliveSeconds)
            .withPingTimeoutMs(10000)
            .withSocketOptions(socketOptions)
            .build()
        // Closed only after build(), so the builder can still read these options while building.
        socketOptions.close()
        builder.close()

        // Wrap with CRT-backed implementation.
        val mqttConnection = MqttConnectionImpl(connection)
        // The returned client is not connected yet; connect5 starts the connection.
        return AwsPubSubClient(mqttConnection)
    }
}
