/*
 * Models whether API credentials exist: either a key-and-secret pair or none.
 */
package app.credentials

internal sealed interface CredentialsState {
    data class Available(
        val apiKey: String,
        val apiSecret: String,
    ) : CredentialsState

    data object NotAvailable : CredentialsState
}
