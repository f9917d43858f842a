/*
 * Holds setup values as an immutable data class; extra attributes default to null and tags default
 * to an empty list.
 */
package app.model3

public data class Configuration(
        val apiKey: String,
        val tenant: String,
        val installationId: String,
        val enableDebugLogging: Boolean,
        val additionalAttributes: Map<String, Any>? = null,
        val tags: List<String> = emptyList()
)
