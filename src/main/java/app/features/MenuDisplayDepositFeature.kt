/*
 * Exposes the Feature that the factory creates from the MENU_DISPLAY_DEPOSIT flag and the
 * menu_display_deposit key, and delegates every Feature member to it. No value is transformed or
 * stored on the way; the wrapped instance is the only state, set once when the object is
 * constructed.
 */
package app.features

import androidx.compose.runtime.internal.StabilityInferred
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 0)
class MenuDisplayDepositFeature(
    factory: Feature.FeatureFactory
) : Feature {

    /**
     * The flag and key travel together into createFlagFeature. Changing either one changes which
     * feature all the methods below consult.
     */
    private val feature = factory.createFlagFeature(
        FeatureFlag.MENU_DISPLAY_DEPOSIT,
        menuDisplayDeposit
    )

    /**
     * Both enabled checks ask the wrapped feature. Unlike the three getters below, the
     * non-suspending check carries no deprecation.
     */
    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override suspend fun peek(type: ValueType): EvaluationResult = feature.peek(type)

    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    /**
     * This getter is deprecated in favour of getFeatureBooleanSafe. Both forward the caller's name
     * as is.
     */
    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int = feature.getFeatureIntegerSafe(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String = feature.getFeatureStringSafe(name)

    /**
     * The composite lookups hand featureKey and compositeKey through verbatim and return whatever
     * the wrapped feature yields.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int = feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    companion object {
        private const val menuDisplayDeposit = "menu_display_deposit"
    }
}
