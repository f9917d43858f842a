/*
 * Publishes the omnibus pricing item selector setting as a Feature by wrapping one country feature
 * that is made from its key alone. Construction calls the factory once. After that, each
 * overridden member, including the deprecated blocking getters, passes straight to the wrapped
 * object, which supplies the values and readiness.
 */
package app.features

import androidx.compose.runtime.internal.StabilityInferred
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature

/**
 * Wraps a single country feature keyed "omnibus_pricing_item_selector_menu" and forwards every
 * Feature member to it unchanged.
 */
@StabilityInferred(parameters = 0)
class OmnibusPricingItemSelectorFeature(factory: Feature.FeatureFactory) : Feature {

    /**
     * Empty companion that holds no shared state.
     */
    companion object

    /**
     * Only the key is passed here, with no CountryCodeProvider argument of the kind the partner
     * phone, pharmacy and preorder features supply. What the factory does without one is decided
     * there.
     */
    private val omnibusPricingFeature: Feature = factory.createCountryFeature("omnibus_pricing_item_selector_menu")

    /**
     * This is pure delegation. A Feature member with a default body keeps that default unless it
     * is also forwarded here.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) = omnibusPricingFeature.getCompositeBooleanSafe(featureKey, compositeKey)
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) = omnibusPricingFeature.getCompositeIntSafe(featureKey, compositeKey)
    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) = omnibusPricingFeature.getCompositeStringSafe(featureKey, compositeKey)
    /**
     * The deprecated blocking getters forward to the wrapped feature's blocking getters, not to
     * its Safe ones, so they keep whatever non-suspending behaviour that feature has.
     */
    @Deprecated("Use getFeatureBooleanSafe") override fun getFeatureBoolean(name: String) = omnibusPricingFeature.getFeatureBoolean(name)
    override suspend fun getFeatureBooleanSafe(name: String) = omnibusPricingFeature.getFeatureBooleanSafe(name)
    @Deprecated("Use getFeatureIntegerSafe") override fun getFeatureInteger(name: String) = omnibusPricingFeature.getFeatureInteger(name)
    override suspend fun getFeatureIntegerSafe(name: String) = omnibusPricingFeature.getFeatureIntegerSafe(name)
    @Deprecated("Use getFeatureStringSafe") override fun getFeatureString(name: String) = omnibusPricingFeature.getFeatureString(name)
    override suspend fun getFeatureStringSafe(name: String) = omnibusPricingFeature.getFeatureStringSafe(name)
    override fun isFeatureEnabled() = omnibusPricingFeature.isFeatureEnabled()
    override suspend fun isFeatureEnabledSafe() = omnibusPricingFeature.isFeatureEnabledSafe()
    override fun isReadyToBeQueried() = omnibusPricingFeature.isReadyToBeQueried()
    /**
     * peek returns whatever the wrapped feature gives for the requested ValueType. Its return type
     * is inferred from that forwarded call.
     */
    override suspend fun peek(type: ValueType) = omnibusPricingFeature.peek(type)

}
