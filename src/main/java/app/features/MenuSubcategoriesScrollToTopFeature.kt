/*
 * Wraps the menu_subcategories_scroll_to_top flag as a Feature, forwarding each call unchanged to
 * one country feature that the factory creates from the key alone. No country configuration is
 * passed, so there is no local per-country table to edit, and all values come back from the inner
 * feature.
 */
package app.features

import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

public class MenuSubcategoriesScrollToTopFeature(
  factory: FeatureFactory,
) : Feature {
  /**
   * Held for the life of the wrapper. Every method below reads through this single instance rather
   * than creating a new one per call.
   */
  private val feature = factory.createCountryFeature("menu_subcategories_scroll_to_top")

  override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

  override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

  override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

  override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

  override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

  override fun getFeatureString(name: String): String = feature.getFeatureString(name)

  override suspend fun getFeatureStringSafe(name: String): String = feature.getFeatureStringSafe(name)

  override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

  override suspend fun getFeatureIntegerSafe(name: String): Int = feature.getFeatureIntegerSafe(name)

  override suspend fun getCompositeBooleanSafe(
    featureKey: String,
    compositeKey: String,
  ): Boolean = feature.getCompositeBooleanSafe(featureKey, compositeKey)

  override suspend fun getCompositeIntSafe(
    featureKey: String,
    compositeKey: String,
  ): Int = feature.getCompositeIntSafe(featureKey, compositeKey)

  override suspend fun getCompositeStringSafe(
    featureKey: String,
    compositeKey: String,
  ): String = feature.getCompositeStringSafe(featureKey, compositeKey)

  /**
   * Declared with an explicit EvaluationResult type, so a change in the inner peek's return type
   * fails to compile here instead of passing through to callers.
   */
  override suspend fun peek(type: ValueType): EvaluationResult = feature.peek(type)

  companion object
}
