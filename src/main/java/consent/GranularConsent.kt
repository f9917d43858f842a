/*
 * Immutable per-tenant record of four consent categories, with helpers that return modified copies
 * instead of mutating. create starts with every category disabled, and withAllEnabled and
 * withAllDisabled set all four at once while also marking the record acknowledged. fromLegacy maps
 * a dated coarse mode onto one of these two states. cookiesMode reduces the four statuses back to
 * the coarse ALL/REQUIRED form.
 */
package consent

import java.time.LocalDate

data class GranularConsent(
        val tenant: String,
        val analytical: ConsentStatus,
        val functional: ConsentStatus,
        val personalisedOnPlatform: ConsentStatus,
        val personalisedOffPlatform: ConsentStatus,
        val lastUpdated: LocalDate,
        val acknowledged: Boolean,
) {

    /**
     * Recomputed on each read, so a single disabled category, such as functional alone being off,
     * already yields REQUIRED.
     */
    val cookiesMode: CookiesMode
        get() = if (isAllEnabled()) CookiesMode.ALL else CookiesMode.REQUIRED

    fun isAllEnabled(): Boolean =
            analytical == ConsentStatus.ENABLED
                && functional == ConsentStatus.ENABLED
                && personalisedOnPlatform == ConsentStatus.ENABLED
                && personalisedOffPlatform == ConsentStatus.ENABLED


    fun withAllDisabled(): GranularConsent =
            copy(analytical = ConsentStatus.DISABLED,
                    functional = ConsentStatus.DISABLED,
                    personalisedOnPlatform = ConsentStatus.DISABLED,
                    personalisedOffPlatform = ConsentStatus.DISABLED)
                    .withAcknowledged(true)

    fun withAllEnabled(): GranularConsent =
            copy(analytical = ConsentStatus.ENABLED,
                    functional = ConsentStatus.ENABLED,
                    personalisedOnPlatform = ConsentStatus.ENABLED,
                    personalisedOffPlatform = ConsentStatus.ENABLED)
                    .withAcknowledged(true)


    fun withAcknowledged(acknowledged: Boolean = true): GranularConsent = copy(acknowledged = acknowledged)

    companion object {

        // lastUpdated defaults to the system clock's current date at call time.
        fun create(tenant: String, lastUpdated: LocalDate = LocalDate.now(), acknowledged: Boolean = false) = GranularConsent(
                tenant,
                ConsentStatus.DISABLED,
                ConsentStatus.DISABLED,
                ConsentStatus.DISABLED,
                ConsentStatus.DISABLED,
                lastUpdated, acknowledged
        )


        fun fromLegacy(legacy: CookiesModeTimeStamped, tenant: String): GranularConsent {
            return when (legacy.cookiesMode) {
                // The legacy date becomes lastUpdated, and the result is acknowledged in both
                // branches.
                CookiesMode.ALL -> create(tenant, legacy.date, true).withAllEnabled()
                CookiesMode.REQUIRED -> create(tenant, legacy.date, true).withAllDisabled()
            }
        }
    }
}
