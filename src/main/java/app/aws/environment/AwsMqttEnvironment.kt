/*
 * Holds the region, stage and market that select an MQTT environment.
 */
package app.aws.environment

data class AwsMqttEnvironment(
    val region: String,
    val stage: AwsStage,
    val market: AwsMarket,
) {
    enum class AwsStage { QA, STAGING, PROD }
    enum class AwsMarket { UK, EU }
}
