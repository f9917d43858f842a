/*
 * Presents a Feature driven by FeatureFlag.HELPCENTRE_FEEDBACK with the key "helpcentre_feedback".
 * Construction builds one flag-based delegate from the factory. Each override afterwards forwards
 * to it without changing arguments or results, so this type only fixes which flag and key are
 * used.
 */
package app.vallavex

import app.evaluation.ValueType
import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory

internal class FeedbackFeature(
    factory: FeatureFactory,
): Feature {
    /**
     * Created during construction, so the factory must be usable by then; the factory reference
     * itself is not stored.
     */
    private val delegate = factory.createFlagFeature(
        FeatureFlag.HELPCENTRE_FEEDBACK,
        "helpcentre_feedback",
    )

    override suspend fun peek(type: ValueType) = delegate.peek(type)

    override fun isFeatureEnabled() = delegate.isFeatureEnabled()
    override suspend fun isFeatureEnabledSafe() = delegate.isFeatureEnabledSafe()

    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)
    override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)
    override fun getFeatureString(name: String) = delegate.getFeatureString(name)

    /**
     * Suspending counterparts of the three typed getters above, forwarding the same name.
     */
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
