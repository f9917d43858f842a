/*
 * Decides which first-launch country prompt to show, returning Success with the prompt, or
 * Error(Unit) when none is needed. invoke runs on the default dispatcher. With no stored country
 * it forces a selection; otherwise it detects only when a feature flag and a stored preference
 * both allow it. Both paths share one detection helper guarded by a process-wide flag, so
 * detection runs at most once per process and is capped at 200 ms.
 */
package app.consent2

import app.config2.CountryCode
import app.consent2.OnboardingState.FirstLaunchPrompt
import app.talreren.CountryResult
import app.talreren.DetectCountryUseCase
import app.fensatia.FensaTiaFeature
import app.coroutine.DispatcherSet
import app.logging3.DebugLog
import com.renvalio.app.prefs.AppPreferences
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.TimeSource
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import result.Result
import result.getOrElse

class CountryCheck(
    private val detectCountryUseCase: DetectCountryUseCase,
    private val currentCountry: CountryCode,
    private val renvaLioPreferences: AppPreferences,
    private val dispatchers: DispatcherSet,
    private val autoDetectCountryFeature: FensaTiaFeature,
) {
    // Shared by all instances, so the detection is started at most once per app lifecycle.
    companion object {
        /**
         * Set before detection begins and never reset, so a failed or timed-out attempt is not
         * retried by later calls.
         */
        private val detectionStarted = AtomicBoolean(false)
    }

    /**
     * Run the actual detection only once per lifecycle, giving up after 200 ms.
     */
    private suspend fun detectCountryWithTimeout(): Result<Throwable, CountryResult> {
        if (!detectionStarted.compareAndSet(false, true))
            return Result.Error(Throwable("Aborting country detection. Runs only once per app lifecycle"))
        // If the use case takes over 200 ms the block is cancelled and yields null, which the
        // elvis turns into an Error; an Error returned by the use case itself passes through
        // unchanged.
        return withTimeoutOrNull(200L) {
            val start = TimeSource.Monotonic.markNow()
            val country = detectCountryUseCase()
            DebugLog.logVerbose(
                "CountryCheck",
                "Country detection took ${start.elapsedNow()}"
            )
            country
        } ?: Result.Error(Throwable("Timeout during country detection"))
    }

    private suspend fun forceCountrySelection(): Result<Unit, FirstLaunchPrompt> {
        DebugLog.logVerbose(
            "CountryCheck",
            "Global build without a default country. We need to make sure user has a country selected from now on"
        )
        // Any Error, including a timeout or the once-per-lifecycle refusal, becomes null here, so
        // only a serviced country adds a suggestion; for example, a timeout falls through to plain
        // Select.
        detectCountryWithTimeout().getOrElse(null)?.let { detected ->
            if (detected is CountryResult.Serviced) {
                DebugLog.logVerbose(
                    "CountryCheck",
                    "Detected user on a supported country, show them the country selection screen and suggest it"
                )
                return Result.Success(FirstLaunchPrompt.FirstLaunchSelect(detected.countryCode))
            }
        }
        // Still a Success: with no stored country the user is always asked to pick one, even when
        // detection fails.
        return Result.Success(FirstLaunchPrompt.Select)
    }

    private suspend fun handleCountryDetection(): Result<Unit, FirstLaunchPrompt> {
        return when (val detectionResult = detectCountryWithTimeout()) {
            is Result.Error -> {
                DebugLog.logVerbose(
                    "CountryCheck",
                    "Error during country detection: ${detectionResult.value.localizedMessage}"
                )
                // Detection failures collapse into the same Error(Unit) used for "no switch
                // needed", so the caller cannot tell them apart.
                Result.Error(Unit)
            }

            is Result.Success -> {
                val detected = detectionResult.value
                // A switch is suggested only for a serviced country that differs from
                // currentCountry; detecting the current country or an unserviced one ends in
                // Error(Unit).
                if (detected is CountryResult.Serviced && detected.countryCode != currentCountry) {
                    DebugLog.logVerbose(
                        "CountryCheck",
                        "Detected user on another supported country, suggest switching to $detected"
                    )
                    return Result.Success(FirstLaunchPrompt.SwitchPrompt(detected.countryCode))
                }
                DebugLog.logVerbose(
                    "CountryCheck",
                    "No need to suggest switching to a different country. Detected country: ${detectionResult.value}"
                )
                Result.Error(Unit)
            }
        }
    }

    suspend operator fun invoke(): Result<Unit, FirstLaunchPrompt> = withContext(dispatchers.defaultDispatcher) {
        // A missing stored country takes priority, so selection is forced whatever the feature
        // flag says.
        if(renvaLioPreferences.countryCode == null) {
            return@withContext forceCountrySelection()
        }

        val autoDetectCountryFlag = autoDetectCountryFeature.isFeatureEnabledSafe()
        val shouldDetectCountry =
            autoDetectCountryFlag && renvaLioPreferences.shouldDetectCountry

        if (!shouldDetectCountry)
            return@withContext Result.Error(Unit)

        handleCountryDetection()
    }
}
