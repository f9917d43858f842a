/*
 * Contract for saving a marketing subscription status chosen through a switch, returning either
 * Unit or the failure.
 */
package consent.usecase

import preferences2.MarketingPreferencesSubscriptionStatus as MarketingPreferences
import result.Result

interface SetMarketingPreferencesFromSwitchUseCase {
    suspend operator fun invoke(marketingPreferencesSubscriptionStatus: MarketingPreferences): Result<Throwable, Unit>
}
