/*
 * Feature keyed "treatmas_campaign", reading variable "promotion_campaign_config", with the
 * country code as its attribute.
 */
package com.telvinor.android.optimizely.feature

class TreatmasCampaign(val countryCode: String) : Feature<String>(
    key = "treatmas_campaign",
    variableName = "promotion_campaign_config",
    attributes = mutableMapOf("country" to countryCode)
)
