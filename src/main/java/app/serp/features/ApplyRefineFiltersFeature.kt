/*
 * Exposes the feature keyed "feature_serp_apply_refine_filters_on_carousel" through the Feature
 * interface. The delegate is built from the injected FeatureFactory when the instance is
 * constructed. Each flag, integer, string, composite, readiness and peek query made on this object
 * is answered by that delegate.
 */
package app.serp.features

import androidx.compose.runtime.internal.StabilityInferred
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import kotlinx.coroutines.flow.StateFlow

/**
 * Every Feature member forwards unchanged to one delegate, so this class holds no state or logic
 * of its own.
 */
@StabilityInferred(parameters = 0)
class ApplyRefineFiltersFeature(factory: FeatureFactory) : Feature {

    /**
     * Created once and never reassigned, so every call on one instance reaches the same delegate.
     * Only the key is passed, with no per-country config.
     */
    private val delegate = factory.createCountryFeature(
        "feature_serp_apply_refine_filters_on_carousel",
    )

    /**
     * The suspend variants must be called from a coroutine or another suspend function. The plain
     * getters below can be called from ordinary code.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean {
        return delegate.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int {
        return delegate.getCompositeIntSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String {
        return delegate.getCompositeStringSafe(featureKey, compositeKey)
    }

    override fun getFeatureBoolean(name: String): Boolean {
        return delegate.getFeatureBoolean(name)
    }

    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return delegate.getFeatureBooleanSafe(name)
    }

    override fun getFeatureInteger(name: String): Int {
        return delegate.getFeatureInteger(name)
    }

    override suspend fun getFeatureIntegerSafe(name: String): Int {
        return delegate.getFeatureIntegerSafe(name)
    }

    override fun getFeatureString(name: String): String {
        return delegate.getFeatureString(name)
    }

    override suspend fun getFeatureStringSafe(name: String): String {
        return delegate.getFeatureStringSafe(name)
    }

    override fun isFeatureEnabled(): Boolean {
        return delegate.isFeatureEnabled()
    }

    override suspend fun isFeatureEnabledSafe(): Boolean {
        return delegate.isFeatureEnabledSafe()
    }

    /**
     * Hands back the delegate's StateFlow, so collectors follow the delegate's readiness rather
     * than a value kept here.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return delegate.isReadyToBeQueried()
    }

    override suspend fun peek(type: ValueType): EvaluationResult {
        return delegate.peek(type)
    }

    companion object
}
