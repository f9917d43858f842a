/*
 * Presents a help-centre Feature whose every query, whether synchronous, suspending or composite,
 * is forwarded unchanged to a single delegate. The delegate is a flag-backed feature built once
 * from FeatureFlag.HELPCENTRE_CHANGE_ORDER and the key "feature_help_change_order_button", so all
 * answers come from that flag and key.
 */
package app.vallavex

import app.evaluation.ValueType
import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory

internal class ChangeOrderButtonFeature(
    factory: FeatureFactory,
): Feature {
    /**
     * Built once per instance and never replaced; the factory is not kept, so later calls cannot
     * create a fresh delegate.
     */
    private val delegate = factory.createFlagFeature(
        FeatureFlag.HELPCENTRE_CHANGE_ORDER,
        "feature_help_change_order_button",
    )

    override suspend fun peek(type: ValueType) = delegate.peek(type)

    override fun isFeatureEnabled() = delegate.isFeatureEnabled()
    /**
     * The plain and the suspending Safe forms both reach the same delegate, so any difference in
     * how they behave lives there, not here.
     */
    override suspend fun isFeatureEnabledSafe() = delegate.isFeatureEnabledSafe()

    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)
    override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)
    override fun getFeatureString(name: String) = delegate.getFeatureString(name)

    override suspend fun getFeatureBooleanSafe(name: String) = delegate.getFeatureBooleanSafe(name)
    override suspend fun getFeatureIntegerSafe(name: String) = delegate.getFeatureIntegerSafe(name)
    override suspend fun getFeatureStringSafe(name: String) = delegate.getFeatureStringSafe(name)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    companion object
}
