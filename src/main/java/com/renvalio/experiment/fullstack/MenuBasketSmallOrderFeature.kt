package com.renvalio.experiment.fullstack

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.FeatureFlag
import kotlinx.coroutines.flow.StateFlow

/**
 * Returns the feature flag state based on what flag is passed
 */
class MenuBasketSmallOrderFeature(factory: Feature.FeatureFactory) : Feature {

    /** @suppress */
    private val feature = factory.createFlagFeature(
        FeatureFlag.MENU_BASKET_SMALL_ORDER_FEE,
        "menu_basket_small_order_fee"
    )

    /**
     * Returns whether the feature is enabled.
     */
    override fun isFeatureEnabled(): Boolean {
        // Every method here forwards to the flag feature built for MENU_BASKET_SMALL_ORDER_FEE
        // with key "menu_basket_small_order_fee". Nothing is cached or transformed.
        return feature.isFeatureEnabled()
    }

    /** @suppress */
    override suspend fun isFeatureEnabledSafe(): Boolean {
        // Suspending counterpart of isFeatureEnabled. Both reach the same inner feature.
        return feature.isFeatureEnabledSafe()
    }

    /** @suppress */
    override suspend fun getFeatureStringSafe(name : String): String {
        // name is passed as given and need not match "menu_basket_small_order_fee".
        return feature.getFeatureStringSafe(name)
    }

    /** @suppress */
    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name : String): String {
        return feature.getFeatureString(name)
    }

    /** @suppress */
    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name : String): Boolean {
        return feature.getFeatureBoolean(name)
    }

    /** @suppress */
    override suspend fun getFeatureBooleanSafe(name : String): Boolean {
        return feature.getFeatureBooleanSafe(name)
    }

    /** @suppress */
    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name : String): Int {
        return feature.getFeatureInteger(name)
    }

    /** @suppress */
    override suspend fun getFeatureIntegerSafe(name : String): Int {
        return feature.getFeatureIntegerSafe(name)
    }

    /**
     * Identifies and returns the feature's current composite boolean value by the
     * composite_key associated with that feature.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean {
        // featureKey and compositeKey are both forwarded unchanged to the inner feature.
        return feature.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    /**
     * Identifies and returns the feature's current composite integer value by the
     * composite_key associated with that feature.
     */
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int {
        return feature.getCompositeIntSafe(featureKey, compositeKey)
    }

    /**
     * Identifies and returns the feature's current composite string value by the
     * composite_key associated with that feature.
     */
    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String {
        return feature.getCompositeStringSafe(featureKey, compositeKey)
    }

    /** @suppress */
    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        // Returns the same flow instance the inner feature returns.
        return feature.isReadyToBeQueried()
    }

    /** @suppress */
    override suspend fun peek(type: ValueType): EvaluationResult {
        // The requested ValueType is forwarded, and the result is returned without checks.
        return feature.peek(type)
    }

    /**
     * The companion is empty. It only gives MenuBasketSmallOrderFeature.Companion a name that can
     * be referenced.
     */
    companion object
}
