/*
 * Describes one banner target as a free-form type string and value string.
 */
package app.ads

data class Target(
    val type: String,
    val value: String
)
