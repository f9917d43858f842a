package aws.endpoints

import aws.endpoints.EndpointProvider.EndpointType

/**
 * Configuration for connecting to AWS MQTT services, adaptable for both IoT Core and Smart Gateway.
 *
 * This data class encapsulates all the necessary information for establishing a connection,
 * abstracting away the differences in authentication mechanisms and username formatting
 * based on the underlying endpoint type.
 *
 * @property endpointHost The host address of the MQTT broker.
 * @property authorizerName The name of the custom authorizer.
 * @property clientId The unique ID for the MQTT client.
 * @property accessToken The access token for authentication.
 * @property endpointType The type of the endpoint (IoT Core or Smart Gateway),
 *                        which determines how the token is used.
 */
data class AwsMqttConnectionConfig(
    val endpointHost: String,
    val authorizerName: String,
    val clientId: String,
    val accessToken: String,
    val endpointType: EndpointType
) {
    /**
     * Formats the authorization header value.
     * Returns the header string only if the endpoint type is SMART_GATEWAY.
     */
    val authorizationHeader: String?
        get() = when (endpointType) {
            // The gateway receives the token as a bearer header. IoT Core direct gets no header
            // and carries the token in the username instead.
            EndpointType.SMART_GATEWAY -> "Bearer $accessToken"
            EndpointType.IOT_CORE_DIRECT -> null
        }

    /**
     * Formats the MQTT username string based on the endpoint type.
     * For IoT Core, it includes the accessToken as a query parameter.
     * For Smart Gateway, the token is passed in the authorization header, so it's excluded here.
     */
    val connectionUsername: String
        get() = when (endpointType) {
            // No token here, because for the gateway it travels in authorizationHeader.
            EndpointType.SMART_GATEWAY -> "username?x-amz-customauthorizer-name=$authorizerName&SDK=MySDKname&Version=1.2.3"
            // The token is inserted into the query string exactly as given.
            EndpointType.IOT_CORE_DIRECT -> "username?accessToken=$accessToken&x-amz-customauthorizer-name=$authorizerName&SDK=MySDKname&Version=1.2.3"
        }

    /**
     * Determines the MQTT keep-alive interval based on the endpoint type.
     */
    val keepAliveSeconds: Int
        get() = when (endpointType) {
            // Gateway connections use a 20 second keep-alive. Every other endpoint type falls into
            // else and gets 120.
            EndpointType.SMART_GATEWAY -> 20
            else -> 120
        }
}
