package consent2

import app.dataconsent.ConsentValidityChecker
import com.renvalio.dataconsent.data.GranularConsentRepository
import consent.ConsentStatus
import consent.CookiesModeTimeStamped
import consent.GranularConsent
import java.time.LocalDate
import java.time.Period
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The user's consent as [ConsentState]s, from the stored granular consent choices: Pending until
 * they are read and while the user has not acknowledged them, Expired once the last choice is
 * older than the validity period (read on each change), Valid with each category otherwise.
 */
internal class GranularConsentStateProvider(
    granularConsentRepository: GranularConsentRepository,
    private val consentValidityChecker: ConsentValidityChecker,
    private val consentValidityPeriod: () -> Period,
    scope: CoroutineScope,
) : ConsentStateProvider {

    override val consentStates: StateFlow<ConsentState> =
        granularConsentRepository.observeConsentPreferences()
            .map { consent -> consent.toConsentState() }
            .stateIn(scope, SharingStarted.Eagerly, ConsentState.Pending)

    private fun GranularConsent.toConsentState(): ConsentState = when {
        !acknowledged -> ConsentState.Pending
        !consentValidityChecker.isConsentValid(
            LocalDate.now(),
            CookiesModeTimeStamped(cookiesMode, lastUpdated),
            consentValidityPeriod(),
        ) -> ConsentState.Expired
        else -> ConsentState.Valid(
            analyticalEnabled = analytical == ConsentStatus.ENABLED,
            functionalEnabled = functional == ConsentStatus.ENABLED,
            personalisedOnPlatformEnabled = personalisedOnPlatform == ConsentStatus.ENABLED,
            personalisedOffPlatformEnabled = personalisedOffPlatform == ConsentStatus.ENABLED,
            lastUpdated = lastUpdated,
        )
    }
}
