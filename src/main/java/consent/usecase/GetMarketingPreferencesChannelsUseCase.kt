package consent.usecase

import preferences2.MarketingPreferences
import result.Result

/**
 * Failures are returned as the error side of the Result.
 */
internal interface GetMarketingPreferencesChannelsUseCase {
    suspend operator fun invoke(): Result<Throwable, MarketingPreferences>
}
