/*
 * Supplies the AWS MQTT environment (region, stage, market) to callers.
 */
package app.aws.environment

interface AwsEnvironmentSource {
    fun getEnvironment(): AwsMqttEnvironment
}
