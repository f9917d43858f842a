package app.legal.eula

/**
 * Whether the configured country has an end-user licence agreement of its own, and its text. No
 * country of this build ships one, so the EULA is unavailable and the legal screen does not list it.
 */
class EulaCountryConfig {
    fun get(): EulaCountryState = EulaCountryState.Unavailable
}

sealed interface EulaCountryState {
    /** The country's agreement, as HTML. */
    data class Available(val html: String) : EulaCountryState

    data object Unavailable : EulaCountryState
}
