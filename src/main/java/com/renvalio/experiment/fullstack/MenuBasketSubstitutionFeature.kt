/*
 * Wraps the flag feature that the factory builds once for FeatureFlag.MENU_BASKET_SUBSTITUTION
 * under the key "menu_basket_substitutions", and forwards every Feature call to it unchanged. It
 * adds no logic of its own. Because the wrapped feature is created in a field initializer, all
 * queries on one instance go to that same object and share its state.
 */
package com.renvalio.experiment.fullstack

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.FeatureFlag
import kotlinx.coroutines.flow.StateFlow

/**
 * Returns the feature flag state based on what flag is passed
 */
class MenuBasketSubstitutionFeature(factory: Feature.FeatureFactory) : Feature {
    /** @suppress */
    private val feature = factory.createFlagFeature(FeatureFlag.MENU_BASKET_SUBSTITUTION, "menu_basket_substitutions")

    /** @suppress */
    override fun isFeatureEnabled(): Boolean {
        // This is the non-suspending read. It can be called outside a coroutine, unlike
        // isFeatureEnabledSafe below.
        return feature.isFeatureEnabled()
    }

    /** @suppress */
    override suspend fun isFeatureEnabledSafe(): Boolean {
        return feature.isFeatureEnabledSafe()
    }

    /** @suppress */
    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String): String {
        // The @Deprecated annotation matches the one on the Feature member, so callers of this
        // override get the same compiler warning as callers of the interface method.
        return feature.getFeatureString(name)
    }

    /** @suppress */
    override suspend fun getFeatureStringSafe(name: String): String {
        return feature.getFeatureStringSafe(name)
    }

    /** @suppress */
    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String): Boolean {
        return feature.getFeatureBoolean(name)
    }

    /** @suppress */
    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return feature.getFeatureBooleanSafe(name)
    }

    /** @suppress */
    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String): Int {
        return feature.getFeatureInteger(name)
    }

    /** @suppress */
    override suspend fun getFeatureIntegerSafe(name: String): Int {
        return feature.getFeatureIntegerSafe(name)
    }

    /** @suppress */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean {
        // Both keys are passed through as given. The wrapper does not check that featureKey
        // matches "menu_basket_substitutions", so any key reaches the wrapped feature.
        return feature.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    /** @suppress */
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int {
        return feature.getCompositeIntSafe(featureKey, compositeKey)
    }

    /** @suppress */
    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String {
        return feature.getCompositeStringSafe(featureKey, compositeKey)
    }

    /** @suppress */
    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        // This returns the wrapped feature's own StateFlow, so collectors see its readiness
        // changes directly rather than a copy taken at call time.
        return feature.isReadyToBeQueried()
    }

    /** @suppress */
    override suspend fun peek(type: ValueType): EvaluationResult {
        return feature.peek(type)
    }

    companion object
}
