/*
 * Forwards every Feature call to an inner feature that the factory's createFlagFeature builds from
 * the MENU_ITEM_SELECTOR_INFO_ICON flag and a key string. Nothing is cached, converted or
 * defaulted here. Each return value, the readiness flow and peek's EvaluationResult all come
 * straight from that inner feature.
 */
package app.features

import app.flags.FeatureFlag
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

class MenuItemSelectorInfoIconFeature(factory: Feature.FeatureFactory) : Feature {
    /**
     * Created during construction and never reassigned, so one instance always talks to the same
     * inner feature.
     */
    private val feature: Feature =
        factory.createFlagFeature(FeatureFlag.MENU_ITEM_SELECTOR_INFO_ICON, "menu_item_selector_info_icon")

    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return feature.isReadyToBeQueried()
    }

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean {
        return feature.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    /**
     * The name argument reaches the inner feature as given; this class does not substitute its own
     * key.
     */
    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return feature.getFeatureBooleanSafe(name)
    }

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean {
        return feature.getFeatureBoolean(name)
    }

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int {
        return feature.getCompositeIntSafe(featureKey, compositeKey)
    }

    override suspend fun getFeatureIntegerSafe(name: String): Int {
        return feature.getFeatureIntegerSafe(name)
    }

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int {
        return feature.getFeatureInteger(name)
    }

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String {
        return feature.getCompositeStringSafe(featureKey, compositeKey)
    }

    override suspend fun getFeatureStringSafe(name: String): String {
        return feature.getFeatureStringSafe(name)
    }

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String {
        return feature.getFeatureString(name)
    }

    override fun isFeatureEnabled(): Boolean {
        return feature.isFeatureEnabled()
    }

    override suspend fun isFeatureEnabledSafe(): Boolean {
        return feature.isFeatureEnabledSafe()
    }

    /**
     * The ValueType is passed on unchanged, and the EvaluationResult is returned without
     * inspection.
     */
    override suspend fun peek(type: ValueType): EvaluationResult {
        return feature.peek(type)
    }

    /**
     * An empty companion object, which lets extension members be declared on
     * MenuItemSelectorInfoIconFeature.Companion.
     */
    companion object
}
