package consent2

import java.time.LocalDate

/**
 * Sealed, so a `when` over consent states must cover Valid, Pending and Expired.
 */
sealed interface ConsentState {
    /**
     * These defaults mean any state other than Valid reports every consent as withheld.
     */
    val isPersonalisedOnPlatformEnabled: Boolean get() = false
    val isFunctionalEnabled: Boolean get() = false
    val isAnalyticalEnabled: Boolean get() = false

    /** No choice read yet, or the user has not acknowledged one. */
    data object Pending : ConsentState

    /** The choice is older than its validity period and must be asked again. */
    data object Expired : ConsentState

    data class Valid(
        private val analyticalEnabled: Boolean,
        private val functionalEnabled: Boolean,
        private val personalisedOnPlatformEnabled: Boolean,
        private val personalisedOffPlatformEnabled: Boolean,
        private val lastUpdated: LocalDate,
    ) : ConsentState {
        override val isPersonalisedOnPlatformEnabled: Boolean get() = personalisedOnPlatformEnabled
        override val isFunctionalEnabled: Boolean get() = functionalEnabled
        override val isAnalyticalEnabled: Boolean get() = analyticalEnabled
    }
}
