package com.renvalio.experiment.fullstack

import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import app.flags.FeatureFlag
import app.logging3.DebugLog

class TelleNiaFeature(
    factory: Feature.FeatureFactory,
    private val featureFlagManager: FeatureFlagResolver
) : Feature by factory.createFlagFeature(
    FeatureFlag.STAMP_CARDS,
    "feature_stamp_cards"
) {

    // Name of the stamp cards page implementation, read from the feature's string value
    private val _implementation by featureFlag<String>("feature_stamp_cards_page_implementation")

    /**
     * Constant names must stay uppercase, because the configured value is uppercased before
     * lookup.
     */
    enum class TelleNiaPageImplementation(val flag: FeatureFlag) {
        GLOBAL(FeatureFlag.STAMP_CARDS_PAGE_GLOBAL_IMPLEMENTATION),
        WEB(FeatureFlag.STAMP_CARDS_PAGE_WEB_IMPLEMENTATION);
    }

    // Returns null when the configured value matches no known implementation
    fun getPageImplementation(): TelleNiaPageImplementation? = try {
        // "web" and "Web" both resolve to WEB; any other name throws IllegalArgumentException.
        TelleNiaPageImplementation.valueOf(_implementation.uppercase())
    } catch (e: IllegalArgumentException) {
        DebugLog.logThrowable(e)
        null
    }

    /**
     * False when the implementation is unrecognised and also when its flag is off. The two cases
     * give the same result.
     */
    fun isPageImplementationEnabled() = getPageImplementation()?.flag?.let {
        featureFlagManager.isEnabled(it)
    } ?: false

    companion object
}
