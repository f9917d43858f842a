/*
 * Pairs the subscription status with flags marking the switches disabled or in error.
 */
package switches.ui

import preferences2.MarketingPreferencesSubscriptionStatus as MarketingPreferences

data class SwitchesUiModel(
    val subscriptionStatus: MarketingPreferences,
    val disabled: Boolean,
    val error: Boolean,
)
