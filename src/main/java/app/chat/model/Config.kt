/*
 * Holds the app, two base URLs, the integration and the retry policy as one immutable value.
 * Equality, hashing and the text form each cover all five fields.
 */
package app.chat.model

class Config(
    val app: App,
    val baseUrl: String,
    val settingsBaseUrl: String,
    val integration: Integration,
    val restRetryPolicy: LocalizedText,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Config) return false
        if (app != other.app) return false
        if (baseUrl != other.baseUrl) return false
        if (settingsBaseUrl != other.settingsBaseUrl) return false
        if (integration != other.integration) return false
        if (restRetryPolicy != other.restRetryPolicy) return false
        return true
    }

    override fun hashCode(): Int {
        // Multiplies each field's hash by a falling power of 31, so the same hashes in swapped
        // fields usually give a different result; Int overflow wraps silently.
        return app.hashCode() * 31 * 31 * 31 * 31 +
            baseUrl.hashCode() * 31 * 31 * 31 +
            settingsBaseUrl.hashCode() * 31 * 31 +
            integration.hashCode() * 31 +
            restRetryPolicy.hashCode()
    }

    override fun toString(): String {
        return "Config(app=$app, baseUrl=$baseUrl, settingsBaseUrl=$settingsBaseUrl, " +
            "integration=$integration, restRetryPolicy=$restRetryPolicy)"
    }
}
