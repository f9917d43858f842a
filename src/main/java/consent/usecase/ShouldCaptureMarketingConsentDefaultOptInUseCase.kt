/*
 * Answers, per call, whether marketing consent should be captured with a default opt-in, by
 * reading the marketing communication preferences from the repository and turning the result into
 * a Boolean.
 */
package consent.usecase

import app.logging3.CrashLogger
import preferences2.PreferenceSource
import result.Result as Result2
import userpreferences.UserPreferenceRepository

class ShouldCaptureMarketingConsentDefaultOptInUseCase(
    private val repository: UserPreferenceRepository,
    private val crashLogger: CrashLogger,
) {

    suspend operator fun invoke(): Boolean {
        return when (val result = repository.getCommunicationPreferences(PreferenceSource.Marketing)) {
            is Result2.Error -> {
                val exception = result.value
                crashLogger.logHandledException(
                    Exception("Failed to retrieve communication preferences", exception),
                )
                // A load failure counts as no, after the cause is wrapped and logged.
                false
            }

            is Result2.Success -> {
                with(result.value) {
                    // Only return true for default preferences when there are no subscribed channels
                    isDefault && subscribedChannels.isEmpty()
                }
            }
        }
    }
}
