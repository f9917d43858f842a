package aws.endpoints

import app.aws.environment.AwsMqttEnvironment

/**
 * Provides resolved AWS MQTT endpoint configuration for a given environment.
 *
 * Implementations of this interface are responsible for supplying the correct
 * endpoint URL, authorizer, and endpoint type for public or private connections,
 * depending on feature flags or build flavor.
 */
interface EndpointProvider {

    /**
     * The type of endpoint being used for the connection.
     *
     * @property IOT_CORE_DIRECT A direct connection to the AWS IoT Core broker.
     * @property SMART_GATEWAY A connection via the Smart Gateway endpoint, selected by feature flag.
     */
    enum class EndpointType {
        /**
         * A new value needs branches in the exhaustive when expressions of
         * AwsMqttConnectionConfig.authorizationHeader and connectionUsername. keepAliveSeconds
         * would give it 120 through its else branch.
         */
        IOT_CORE_DIRECT,
        /**
         * BuildFlavorEndpointProvider picks this only when the smart gateway flag is enabled at
         * resolve time.
         */
        SMART_GATEWAY
    }

    /**
     * The complete configuration for a resolved endpoint.
     *
     * @property endpoint The fully qualified domain name (FQDN) for the MQTT broker.
     * @property authorizer The name of the AWS IoT custom authorizer.
     * @property endpointType The type of connection established.
     */
    data class Entry(
        val endpoint: String,
        val authorizer: String,
        val endpointType: EndpointType
    )

    /**
     * Resolves the MQTT endpoint configuration for the given environment.
     *
     * @param env The MQTT environment to resolve the endpoint for.
     * @return The resolved endpoint, including endpoint, authorizer, and type.
     */
    suspend fun resolve(env: AwsMqttEnvironment): Entry
}
