/*
 * Feature keyed "eta_range" whose attributes carry the given country code.
 */
package com.telvinor.android.optimizely.feature

class ETARange(val countryCode: String) : Feature<String>(
    key = "eta_range",
    attributes = mutableMapOf("country" to countryCode)
)
