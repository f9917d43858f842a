/*
 * Exposes a per-country on/off feature flag for deleting saved payment options. It builds one
 * country feature from the key "delete_saved_payment_option_enabled" and the nested country table,
 * then passes each overridden Feature method straight to it. The nested configuration gives a
 * Boolean per country code and is owned by the payments team. Results, readiness and peeked values
 * therefore all come from that single delegate.
 */
package feature.payments

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.Team
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

class SavedPaymentOptionDeletionFeature(
  factory: Feature.FeatureFactory,
  savedPaymentOptionDeletionCountryConfiguration:
  DeletionCountryConfiguration,
) : Feature {

  /**
   * Built once, when the instance is constructed, so every forwarded call below reads the same
   * delegate and the same country configuration.
   */
  private val delegate: Feature = factory.createCountryFeature(
    "delete_saved_payment_option_enabled",
    savedPaymentOptionDeletionCountryConfiguration,
  )

  /**
   * The Safe variants are suspend functions and the plain getters are not, but each one only
   * forwards its arguments unchanged.
   */
  override suspend fun getCompositeBooleanSafe(
    featureKey: String,
    compositeKey: String
  ): Boolean =
    delegate.getCompositeBooleanSafe(featureKey, compositeKey)

  override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
    delegate.getCompositeIntSafe(featureKey, compositeKey)

  override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
    delegate.getCompositeStringSafe(featureKey, compositeKey)

  override fun getFeatureBoolean(name: String): Boolean =
    delegate.getFeatureBoolean(name)

  override suspend fun getFeatureBooleanSafe(name: String): Boolean =
    delegate.getFeatureBooleanSafe(name)

  override fun getFeatureInteger(name: String): Int =
    delegate.getFeatureInteger(name)

  override suspend fun getFeatureIntegerSafe(name: String): Int =
    delegate.getFeatureIntegerSafe(name)

  override fun getFeatureString(name: String): String =
    delegate.getFeatureString(name)

  override suspend fun getFeatureStringSafe(name: String): String =
    delegate.getFeatureStringSafe(name)

  override fun isFeatureEnabled(): Boolean =
    delegate.isFeatureEnabled()

  override suspend fun isFeatureEnabledSafe(): Boolean =
    delegate.isFeatureEnabledSafe()

  /**
   * The readiness StateFlow belongs to the delegate. Callers can watch it to learn when the
   * non-suspend getters are ready to be queried.
   */
  override fun isReadyToBeQueried(): StateFlow<Boolean> =
    delegate.isReadyToBeQueried()

  override suspend fun peek(type: ValueType): EvaluationResult =
    delegate.peek(type)

  companion object

  /**
   * Per-country Boolean values for this feature, owned by Team.PAYMENTS. Every listed country
   * returns false except de.
   */
  class DeletionCountryConfiguration(countryCode: CountryCode) :
    CountryCodeProvider<Boolean>(countryCode) {

    /**
     * Owner team reported for this flag's configuration, next to the country values.
     */
    override val team: Team = Team.PAYMENTS

    override val at: Boolean = false
    override val be: Boolean = false
    override val bg: Boolean = false
    override val ca: Boolean = false
    override val ch: Boolean = false
    /**
     * de is the only value that is true. Flipping any other value changes the value for
     * that country alone.
     */
    override val de: Boolean = true
    override val dk: Boolean = false
    override val es: Boolean = false
    override val ie: Boolean = false
    override val it: Boolean = false
    override val lu: Boolean = false
    override val nl: Boolean = false
    override val pl: Boolean = false
    override val sk: Boolean = false
    override val uk: Boolean = false

    companion object
  }
}
