/*
 * Chooses the chat service URL from the session environment: live uses the chat service, three
 * staging variants share the staging one, and every other environment gets an empty string.
 */
package app.assistant2

import app.environment.ConsumerSession as Environment
import app.environments.EnvironmentConfigs

class ServerUrlProvider(private val environment: Environment) {

    val serverUrl: String
        get() = when (environment) {
            Environment.LIVE -> EnvironmentConfigs.serviceUrl("chat")
            Environment.STAGING, Environment.STAGING_QA55, Environment.UK_STAGING -> EnvironmentConfigs.serviceUrl("chat-staging")
            else -> ""
        }
}
