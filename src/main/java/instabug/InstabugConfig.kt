/*
 * Holds the API token and tags used to configure Instabug reporting.
 */
package instabug

data class InstabugConfig(
    val token: String,
    val tags: List<String>
)
