package aws.endpoints

import app.aws.environment.AwsMqttEnvironment
import aws.endpoints.EndpointProvider.EndpointType
import aws.endpoints.EndpointProvider.Entry
import com.renvalio.experiment.fullstack.AwsSmartGatewayFeature
import com.renvalio.ordersapi.data.aws.exceptions.EndpointNotFoundException

/**
 * Provides AWS MQTT endpoint configuration based on the app's build flavor.
 *
 * This implementation looks up fixed endpoint definitions stored in the app.
 * These endpoint definitions are based on a combination of AWS [app.aws.environment.AwsMqttEnvironment.AwsStage] (e.g., QA, STAGING, PROD) and [app.aws.environment.AwsMqttEnvironment.AwsMarket] (e.g., UK, EU).
 * Currently, the known environments and their respective endpoint configurations are as follows:
 *
 * - QA : UK, EU
 * - STAGING : UK, EU
 * - PROD : UK, EU
 *
 * Whether the IoT Core or the Smart Gateway endpoint is used is decided by a feature flag.
 */
class BuildFlavorEndpointProvider(
    private val smartGatewayFeatureFlag: AwsSmartGatewayFeature,
) : EndpointProvider {

    /**
     * Stores endpoint configurations for each environment combination.
     *
     * This map uses a "STAGE:MARKET" string key.
     */
    private val endpointsByKey: Map<String, ConnectionDetails> = mapOf(

        // --- UK Endpoints ---

        stageMarketKey(AwsMqttEnvironment.AwsStage.QA, AwsMqttEnvironment.AwsMarket.UK) to ConnectionDetails(
            region = "eu-west-1",
            iotCoreEndpoint = "iot-qa-uk.broker.example",
            smartGatewayEndpoint = "gateway-qa-uk.broker.example",
            authorizer = "jet-qa-uk-customer"
        ),
        stageMarketKey(AwsMqttEnvironment.AwsStage.STAGING, AwsMqttEnvironment.AwsMarket.UK) to ConnectionDetails(
            region = "eu-west-1",
            iotCoreEndpoint = "iot-staging-uk.broker.example",
            smartGatewayEndpoint = "gateway-staging-uk.broker.example",
            authorizer = "jet-stg-uk-customer"
        ),
        stageMarketKey(AwsMqttEnvironment.AwsStage.PROD, AwsMqttEnvironment.AwsMarket.UK) to ConnectionDetails(
            region = "eu-west-1",
            iotCoreEndpoint = "iot-prod-uk.broker.example",
            smartGatewayEndpoint = "gateway-prod-uk.broker.example",
            authorizer = "jet-prd-uk-customer"
        ),

        // --- EU Endpoints ---

        stageMarketKey(AwsMqttEnvironment.AwsStage.QA, AwsMqttEnvironment.AwsMarket.EU) to ConnectionDetails(
            region = "eu-central-1",
            iotCoreEndpoint = "iot-qa-eu.broker.example",
            smartGatewayEndpoint = "gateway-qa-eu.broker.example",
            authorizer = "jet-qa-eu-customer"
        ),
        stageMarketKey(AwsMqttEnvironment.AwsStage.STAGING, AwsMqttEnvironment.AwsMarket.EU) to ConnectionDetails(
            region = "eu-central-1",
            iotCoreEndpoint = "iot-staging-eu.broker.example",
            smartGatewayEndpoint = "gateway-staging-eu.broker.example",
            authorizer = "jet-stg-eu-customer"
        ),
        stageMarketKey(AwsMqttEnvironment.AwsStage.PROD, AwsMqttEnvironment.AwsMarket.EU) to ConnectionDetails(
            region = "eu-central-1",
            iotCoreEndpoint = "iot-prod-eu.broker.example",
            smartGatewayEndpoint = "gateway-prod-eu.broker.example",
            authorizer = "jet-prd-eu-customer"
        )
    )

    /**
     * Creates the lookup key from stage and market.
     */
    private fun stageMarketKey(stage: AwsMqttEnvironment.AwsStage, market: AwsMqttEnvironment.AwsMarket): String = "${stage.name}:${market.name}"

    /**
     * The flag is read on every call, so two resolves for the same environment can return
     * different endpoint types. Only the host and type change; the authorizer stays the same.
     */
    override suspend fun resolve(env: AwsMqttEnvironment): Entry {
        // Keys use enum names, so stage PROD with market EU gives "PROD:EU". This must match the
        // format used to build the map.
        val key = stageMarketKey(env.stage, env.market)
        // A stage and market pair with no entry throws instead of falling back to another
        // environment.
        val connectionDetails = endpointsByKey[key]
            ?: throw EndpointNotFoundException(
                "No endpoint configuration found for key: '$key'. Please ensure the environment (stage=${env.stage}, market=${env.market}) is defined in BuildFlavorEndpointProvider."
            )

        // Determine which endpoint to use based on the feature flag.
        val useSmartGateway = smartGatewayFeatureFlag.isFeatureEnabledSafe()

        // Convert the details into an Entry using the flag.
        return connectionDetails.toEntry(useSmartGateway)
    }
}

/**
 * Helper data class to hold the pair of endpoint configurations for a single environment.
 */
private data class ConnectionDetails(
    val region: String,
    val iotCoreEndpoint: String,
    val smartGatewayEndpoint: String,
    val authorizer: String
) {
    /**
     * Converts connection details into a single Entry based on the feature flag.
     */
    fun toEntry(useSmartGateway: Boolean): Entry {
        // Both vals start without initializers, so each branch below must assign each of them
        // exactly once.
        val endpoint: String
        val endpointType: EndpointType

        if (useSmartGateway) {
            endpoint = smartGatewayEndpoint
            endpointType = EndpointType.SMART_GATEWAY
        } else {
            endpoint = iotCoreEndpoint
            endpointType = EndpointType.IOT_CORE_DIRECT
        }

        // Region is not copied into the Entry. Only endpoint, authorizer and type leave this
        // class.
        return Entry(
            endpoint = endpoint,
            authorizer = authorizer,
            endpointType = endpointType
        )
    }
}
