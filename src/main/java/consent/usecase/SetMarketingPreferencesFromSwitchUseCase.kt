package consent.usecase

import preferences2.MarketingPreferences
import result.Result

/**
 * Failures are returned as the error side of the Result.
 */
internal interface SetMarketingPreferencesFromSwitchUseCase {
    suspend operator fun invoke(marketingPreferencesSubscriptionStatus: MarketingPreferences): Result<Throwable, Unit>
}
