/*
 * Exposes one flag-backed setting through the Feature interface by wrapping an instance that the
 * factory creates during construction. The wrapped feature is built from an enum flag plus a
 * string key. Each member this class overrides, blocking or suspending, goes straight to that
 * feature with the same arguments, so evaluation, readiness and results are all decided there.
 */
package app.features

import androidx.compose.runtime.internal.StabilityInferred
import app.evaluation.ValueType
import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

/**
 * Built through createFlagFeature rather than createCountryFeature, so it takes no country
 * configuration. Every Feature member forwards unchanged to the wrapped feature.
 */
@StabilityInferred(parameters = 0)
class MenuGridViewFeature(factory: Feature.FeatureFactory) : Feature {

    /**
     * Empty companion with no members, so instances share no state through it.
     */
    companion object

    /**
     * Created once per instance while the object is constructed. The factory is not kept as a
     * property, so later calls never create a second wrapped feature.
     */
    private val menuGridViewFeature: Feature = factory.createFlagFeature(
            FeatureFlag.MENU_ENABLE_GRID_VIEW_FOR_SELECTED_RESTAURANTS,
            "menu_enable_grid_view_for_selected_restaurants"
        )

    /**
     * A Feature member with a default body keeps that default unless it is also forwarded here.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) = menuGridViewFeature.getCompositeBooleanSafe(featureKey, compositeKey)
    /**
     * The composite getters pass featureKey and compositeKey through in the same order, so the
     * pair must already be in the form the wrapped feature expects.
     */
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) = menuGridViewFeature.getCompositeIntSafe(featureKey, compositeKey)
    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) = menuGridViewFeature.getCompositeStringSafe(featureKey, compositeKey)
    @Deprecated("Use getFeatureBooleanSafe") override fun getFeatureBoolean(name: String) = menuGridViewFeature.getFeatureBoolean(name)
    override suspend fun getFeatureBooleanSafe(name: String) = menuGridViewFeature.getFeatureBooleanSafe(name)
    @Deprecated("Use getFeatureIntegerSafe") override fun getFeatureInteger(name: String) = menuGridViewFeature.getFeatureInteger(name)
    override suspend fun getFeatureIntegerSafe(name: String) = menuGridViewFeature.getFeatureIntegerSafe(name)
    @Deprecated("Use getFeatureStringSafe") override fun getFeatureString(name: String) = menuGridViewFeature.getFeatureString(name)
    override suspend fun getFeatureStringSafe(name: String) = menuGridViewFeature.getFeatureStringSafe(name)
    /**
     * The blocking and suspending enabled checks both go to the wrapped feature. The Safe variant
     * must be called from a coroutine.
     */
    override fun isFeatureEnabled() = menuGridViewFeature.isFeatureEnabled()
    override suspend fun isFeatureEnabledSafe() = menuGridViewFeature.isFeatureEnabledSafe()
    override fun isReadyToBeQueried() = menuGridViewFeature.isReadyToBeQueried()
    override suspend fun peek(type: ValueType) = menuGridViewFeature.peek(type)
}
