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
