/*
 * Contract for reading the user's marketing subscription status, returning either the status or
 * the failure.
 */
package consent.usecase

import preferences2.MarketingPreferencesSubscriptionStatus as MarketingPreferences
import result.Result

interface GetMarketingPreferencesChannelsUseCase {
    suspend operator fun invoke(): Result<Throwable, MarketingPreferences>
}
