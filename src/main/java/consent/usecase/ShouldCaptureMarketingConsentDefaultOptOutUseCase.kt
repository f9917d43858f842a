/*
 * Answers, per call, whether marketing consent should be captured with a default opt-out, by
 * loading the marketing communication preferences and checking their subscribed channels.
 */
package consent.usecase

import app.logging3.CrashLogger
import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import preferences2.PreferenceSource
import result.Result as Result2
import userpreferences.UserPreferenceRepository

class ShouldCaptureMarketingConsentDefaultOptOutUseCase(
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
                // A failure to load is logged and answered with false.
                false
            }

            is Result2.Success -> {
                // True whenever email is not among the subscribed channels, including when there
                // are none.
                !result.value.subscribedChannels.contains(CommunicationChannel.EMAIL)
            }
        }
    }
}
