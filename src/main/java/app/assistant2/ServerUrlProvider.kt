package app.assistant2

import app.environment.ConsumerSession as Environment

class ServerUrlProvider(private val environment: Environment) {

    /**
     * Environments other than live and the three staging ones get an empty string, not null.
     */
    val serverUrl: String
        get() = when (environment) {
            Environment.LIVE -> "https://chat.example"
            Environment.STAGING, Environment.STAGING_QA55, Environment.UK_STAGING -> "https://chat-staging.example"
            else -> ""
        }
}
