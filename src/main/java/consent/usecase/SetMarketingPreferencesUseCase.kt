/*
 * Writes a given list of communication channels as the user's marketing preferences. The list is
 * wrapped in SubscribedChannels directly rather than being mapped from a status. The write runs on
 * the default dispatcher. A repository error is crash-logged and returned. A response that is not
 * successful becomes an HttpException. A successful response logs a verbose line and returns Unit.
 */
package consent.usecase

import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import app.logging3.DebugLog.logVerbose
import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import com.renvalio.user.preferences.api.service.SubscribedChannels
import kotlinx.coroutines.withContext
import preferences2.PreferenceSource
import result.Result
import result.error
import result.success
import retrofit2.HttpException
import userpreferences.UserPreferenceRepository

internal class SetMarketingPreferencesUseCase(
    private val repository: UserPreferenceRepository,
    private val crashLogger: CrashLogger,
    private val dispatchers: DispatcherSet,
) {

    suspend operator fun invoke(channels: List<CommunicationChannel>): Result<Throwable, Unit> =
        withContext(dispatchers.defaultDispatcher) {
            // The channels are passed to SubscribedChannels without filtering, so an empty list is
            // still sent as a write.
            val subscribedChannels = SubscribedChannels(channels)
            val result = repository.setPreferences(PreferenceSource.Marketing, subscribedChannels)
            when (result) {
                is Result.Error -> {
                    crashLogger.logHandledException(result.value)
                    error(result.value)
                }

                is Result.Success -> {
                    // isSuccessful separates a response that arrived but failed, such as a 500,
                    // from a successful one.
                    when (result.value.isSuccessful) {
                        true -> {
                            logVerbose(SetMarketingPreferencesUseCaseLogTag.tag, "Subscribed to marketing emails")
                            success(Unit)
                        }

                        // This error is returned without being reported to the crash logger,
                        // unlike the repository error above.
                        false -> error(HttpException(result.value))
                    }
                }
            }
        }
}
