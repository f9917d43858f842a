/*
 * Lists verification channels with their string values; email, valued emailCode, is the only
 * channel.
 */
package analytics.accounts.events

enum class VerificationChannel(val value: String) {
    EMAIL("emailCode")
}
