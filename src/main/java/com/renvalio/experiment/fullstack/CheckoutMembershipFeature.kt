/*
 * Gives the checkout_membership_dynamic_modal_enabled flag its own Feature type by forwarding each
 * overridden member unchanged to one country feature made by the factory. Suspending Safe getters
 * and deprecated blocking getters reach the same delegate, so readiness from isReadyToBeQueried
 * and results from peek describe the same flag that every getter reads.
 */
package com.renvalio.experiment.fullstack

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

class CheckoutMembershipFeature(factory: Feature.FeatureFactory) : Feature {
    /**
     * Built once in the constructor, so the factory is called a single time per instance and every
     * later call goes to this same delegate.
     */
    private val delegate = factory.createCountryFeature("checkout_membership_dynamic_modal_enabled")

    override suspend fun isFeatureEnabledSafe(): Boolean = delegate.isFeatureEnabledSafe()
    override fun isFeatureEnabled(): Boolean = delegate.isFeatureEnabled()
    override fun isReadyToBeQueried(): StateFlow<Boolean> = delegate.isReadyToBeQueried()
    override suspend fun getFeatureBooleanSafe(name: String): Boolean = delegate.getFeatureBooleanSafe(name)
    /**
     * Each deprecated blocking getter passes the same name to the delegate as its suspending Safe
     * counterpart, which callers are pointed to.
     */
    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean = delegate.getFeatureBoolean(name)
    override suspend fun getFeatureIntegerSafe(name: String): Int = delegate.getFeatureIntegerSafe(name)
    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int = delegate.getFeatureInteger(name)
    override suspend fun getFeatureStringSafe(name: String): String = delegate.getFeatureStringSafe(name)
    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String = delegate.getFeatureString(name)
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean = delegate.getCompositeBooleanSafe(featureKey, compositeKey)
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int = delegate.getCompositeIntSafe(featureKey, compositeKey)
    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String = delegate.getCompositeStringSafe(featureKey, compositeKey)
    override suspend fun peek(type: ValueType): EvaluationResult = delegate.peek(type)

    companion object
}
