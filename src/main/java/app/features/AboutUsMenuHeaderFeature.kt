/*
 * Exposes one flag-driven experiment through the Feature interface by passing every call,
 * unchanged, to an inner feature. The injected factory builds that inner feature from a
 * FeatureFlag entry and a string key. The class holds no state beyond that inner object, so
 * enabled checks, typed and composite values, peek results and the readiness flow all come from
 * it. The deprecated non-suspending getters name their suspend Safe counterparts as replacements.
 */
package app.features

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

class AboutUsMenuHeaderFeature(factory: Feature.FeatureFactory) : Feature {

    companion object

    /**
     * Built in the initializer, so the factory is called once per instance and every override
     * below reuses this same object.
     */
    private val feature = factory.createFlagFeature(
        FeatureFlag.MENU_HEADER_ABOUT_US_ENABLED,
        "menu_header_about_us_enabled"
    )

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()
    /**
     * Deprecated, but it still forwards directly, so it keeps working for existing callers until
     * they move to the Safe variant.
     */
    @Deprecated("Use getFeatureBooleanSafe") override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)
    @Deprecated("Use getFeatureIntegerSafe") override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)
    @Deprecated("Use getFeatureStringSafe") override fun getFeatureString(name: String): String = feature.getFeatureString(name)
    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)
    override suspend fun getFeatureIntegerSafe(name: String): Int = feature.getFeatureIntegerSafe(name)
    override suspend fun getFeatureStringSafe(name: String): String = feature.getFeatureStringSafe(name)
    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()
    override suspend fun peek(type: ValueType): EvaluationResult = feature.peek(type)
    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        feature.getCompositeIntSafe(featureKey, compositeKey)
    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        feature.getCompositeStringSafe(featureKey, compositeKey)

}
