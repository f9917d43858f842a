/*
 * Exposes one country-scoped feature flag through the Feature interface by forwarding every call
 * to a delegate that the factory builds for the key "basket_cache_room_migration_enabled". The
 * class holds no state beyond that delegate, so readiness, flag values and the result of peek all
 * come from it.
 */
package app.basket.roommigration

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

class BasketCacheRoomMigrationFeature(factory: Feature.FeatureFactory) : Feature {
    companion object
    /**
     * The delegate is created once, at construction, with a fixed key; the name arguments below
     * are passed through without being checked against that key.
     */
    private val delegate = factory.createCountryFeature("basket_cache_room_migration_enabled")
    override fun isReadyToBeQueried(): StateFlow<Boolean> = delegate.isReadyToBeQueried()
    /**
     * These non-suspend accessors forward unchanged; their annotations point callers to the
     * suspend variants below.
     */
    @Deprecated("Use getFeatureBooleanSafe instead")
    override fun getFeatureBoolean(name: String): Boolean = delegate.getFeatureBoolean(name)
    @Deprecated("Use getFeatureStringSafe instead")
    override fun getFeatureString(name: String): String = delegate.getFeatureString(name)
    @Deprecated("Use getFeatureIntegerSafe instead")
    override fun getFeatureInteger(name: String): Int = delegate.getFeatureInteger(name)
    override fun isFeatureEnabled(): Boolean = delegate.isFeatureEnabled()
    override suspend fun getFeatureBooleanSafe(name: String): Boolean = delegate.getFeatureBooleanSafe(name)
    override suspend fun getFeatureStringSafe(name: String): String = delegate.getFeatureStringSafe(name)
    override suspend fun getFeatureIntegerSafe(name: String): Int = delegate.getFeatureIntegerSafe(name)
    override suspend fun isFeatureEnabledSafe(): Boolean = delegate.isFeatureEnabledSafe()
    /**
     * Composite lookups take both keys from the caller, so featureKey may differ from this class's
     * key.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean = delegate.getCompositeBooleanSafe(featureKey, compositeKey)
    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String = delegate.getCompositeStringSafe(featureKey, compositeKey)
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int = delegate.getCompositeIntSafe(featureKey, compositeKey)
    /**
     * Returns whatever EvaluationResult the delegate produces for the requested ValueType.
     */
    override suspend fun peek(type: ValueType): EvaluationResult = delegate.peek(type)
}
