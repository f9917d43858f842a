/*
 * Reads the marketing communication preferences from the repository and turns the subscribed
 * channels into a subscription status using the mapper. When the repository returns an error, the
 * error is reported to the crash logger as a handled exception and then returned unchanged.
 */
package consent.usecase

import app.logging3.CrashLogger
import preferences.mapper.SubscribedChannelsMapper
import preferences2.MarketingPreferencesSubscriptionStatus as MarketingPreferences
import preferences2.PreferenceSource
import result.Result
import result.error
import result.success
import userpreferences.UserPreferenceRepository

class GetMarketingPreferencesChannelsUseCaseProd(
    private val repository: UserPreferenceRepository,
    private val crashLogger: CrashLogger,
    private val marketingPreferencesSubscriptionMapper: SubscribedChannelsMapper
) : GetMarketingPreferencesChannelsUseCase {

    /**
     * The repository's Result is matched directly, and only its success value goes through the
     * mapper.
     */
    override suspend fun invoke(): Result<Throwable, MarketingPreferences> = when (
        val result = repository.getCommunicationPreferences(PreferenceSource.Marketing)
    ) {
        is Result.Success -> success(marketingPreferencesSubscriptionMapper.toSubscriptionStatus(result.value.subscribedChannels))
        is Result.Error -> {
            // The failure is logged here, before it is returned, so it is recorded whatever the
            // caller does with the error.
            crashLogger.logHandledException(result.value)
            error(result.value)
        }
    }
}
