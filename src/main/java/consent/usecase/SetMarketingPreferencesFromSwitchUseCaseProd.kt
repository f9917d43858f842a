/*
 * Saves a marketing subscription status chosen through a switch. The status is mapped to
 * subscribed channels and written to the repository on the default dispatcher. There are three
 * outcomes. A repository error is logged to the crash logger and returned. A response that arrives
 * but is not successful becomes an HttpException error, and this one is not crash-logged. A
 * successful response writes a verbose log line and returns success(Unit).
 */
package consent.usecase

import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import app.logging3.DebugLog.logVerbose
import kotlinx.coroutines.withContext
import preferences.mapper.SubscribedChannelsMapper
import preferences2.MarketingPreferencesSubscriptionStatus as MarketingPreferences
import preferences2.PreferenceSource
import result.Result
import result.error
import result.success
import retrofit2.HttpException
import userpreferences.UserPreferenceRepository

class SetMarketingPreferencesFromSwitchUseCaseProd(
    private val repository: UserPreferenceRepository,
    private val crashLogger: CrashLogger,
    private val marketingPreferencesSubscriptionMapper: SubscribedChannelsMapper,
    private val dispatchers: DispatcherSet
) : SetMarketingPreferencesFromSwitchUseCase {

    override suspend fun invoke(marketingPreferencesSubscriptionStatus: MarketingPreferences): Result<Throwable, Unit> =
        withContext(dispatchers.defaultDispatcher) {
            val channels = marketingPreferencesSubscriptionMapper.toSubscribedChannels(marketingPreferencesSubscriptionStatus)
            val result = repository.setPreferences(PreferenceSource.Marketing, channels)
            when (result) {
                is Result.Error -> {
                    crashLogger.logHandledException(result.value)
                    error(result.value)
                }
                is Result.Success -> {
                    // A response that arrived but failed still comes back as Result.Success, so
                    // isSuccessful has to separate the two cases. For example, a 404 response goes
                    // to the false branch.
                    when (result.value.isSuccessful) {
                        true -> {
                            logVerbose(SetMarketingPreferencesFromSwitchUseCaseLogTag.tag, "Marketing channels subscription called")
                            success(Unit)
                        }
                        // The failed response is wrapped in HttpException so callers get a
                        // Throwable, the same as in the repository-error branch.
                        false -> error(HttpException(result.value))
                    }
                }
            }
        }
}
