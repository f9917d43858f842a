/*
 * Classifies where a failure came from: network, server, or unknown.
 */
package app.status

enum class ErrorSource {
    NETWORK, SERVER, UNKNOWN
}
