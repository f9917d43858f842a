/*
 * Implements `Feature` by forwarding every call unchanged to a single country feature that the
 * factory creates under a fixed key. The class keeps no state besides that delegate, so all
 * values, readiness and evaluation results come from the delegate. Its deprecated non-suspending
 * getters and their suspending `Safe` counterparts each call the delegate method of the same name,
 * and nothing is cached or transformed on the way.
 */
package app.rewards

import androidx.compose.runtime.internal.StabilityInferred
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 0)
class BrazeRewardsFeatureFlags(factory: Feature.FeatureFactory) : Feature {

  /**
   * The delegate is created once, at construction, and every method below reads from it.
   */
  private val delegate = factory.createCountryFeature("braze_snowplow_rewards_enabled")

  override suspend fun getCompositeBooleanSafe(
    featureKey: String,
    compositeKey: String,
  ): Boolean {
    return delegate.getCompositeBooleanSafe(featureKey, compositeKey)
  }

  override suspend fun getCompositeIntSafe(
    featureKey: String,
    compositeKey: String,
  ): Int {
    return delegate.getCompositeIntSafe(featureKey, compositeKey)
  }

  override suspend fun getCompositeStringSafe(
    featureKey: String,
    compositeKey: String,
  ): String {
    return delegate.getCompositeStringSafe(featureKey, compositeKey)
  }

  /**
   * The deprecated synchronous getters call the delegate's synchronous versions, not the `Safe`
   * ones.
   */
  @Deprecated("Use getFeatureBooleanSafe")
  override fun getFeatureBoolean(name: String): Boolean {
    return delegate.getFeatureBoolean(name)
  }

  override suspend fun getFeatureBooleanSafe(name: String): Boolean {
    return delegate.getFeatureBooleanSafe(name)
  }

  @Deprecated("Use getFeatureIntegerSafe")
  override fun getFeatureInteger(name: String): Int {
    return delegate.getFeatureInteger(name)
  }

  override suspend fun getFeatureIntegerSafe(name: String): Int {
    return delegate.getFeatureIntegerSafe(name)
  }

  @Deprecated("Use getFeatureStringSafe")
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
   * The delegate's readiness `StateFlow` is returned as it is, so callers observe the delegate's
   * own readiness changes.
   */
  override fun isReadyToBeQueried(): StateFlow<Boolean> {
    return delegate.isReadyToBeQueried()
  }

  override suspend fun peek(type: ValueType): EvaluationResult {
    return delegate.peek(type)
  }

  /**
   * The companion object is declared empty.
   */
  companion object
}
