/*
 * Exposes the top_up_timer flag as a Feature by forwarding every call to one country feature
 * created from the factory with a per-country table. The nested configuration derives most
 * countries from a single baseEnabled field, sets the UK field to true directly, and reports
 * GROCERY_RETAIL_GROWTH as its team. The table values are copied into the overrides while the
 * configuration is constructed, so they are already fixed when the factory receives it.
 */
package app.features

import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.ValueType
import app.flags.Team
import kotlinx.coroutines.flow.StateFlow

public class TopUpTimerFeature(
  factory: FeatureFactory,
  menuTopUpTimerFeatureCountryConfiguration: TopUpTimerCountryConfiguration,
) : Feature {

  /**
   * Built once from the key and the injected table. The wrapper holds no other state, so this
   * field decides every answer below.
   */
  private val feature = factory.createCountryFeature(
    "top_up_timer",
    menuTopUpTimerFeatureCountryConfiguration,
  )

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

  override suspend fun peek(type: ValueType) = feature.peek(type)

  public class TopUpTimerCountryConfiguration(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
    private val enabledByDefault = true
    // Never reassigned, so every country below except the UK stays disabled.
    private var baseEnabled = false
    // Each of these fourteen fields copies the value baseEnabled has at this point. Changing
    // baseEnabled's initializer to true would enable all fourteen at once, while the UK field
    // stays independent.
    private val enabledInAustria = baseEnabled
    private val enabledInBelgium = baseEnabled
    private val enabledInBulgaria = baseEnabled
    private val enabledInCanada = baseEnabled
    private val enabledInSwitzerland = baseEnabled
    private val enabledInGermany = baseEnabled
    private val enabledInDenmark = baseEnabled
    private val enabledInSpain = baseEnabled
    private val enabledInIreland = baseEnabled
    private val enabledInItaly = baseEnabled
    private val enabledInLuxembourg = baseEnabled
    private val enabledInNetherlands = baseEnabled
    private val enabledInPoland = baseEnabled
    private val enabledInSlovakia = baseEnabled
    private val enabledInUk = true

    // A custom getter, so it runs on each access, but it always yields the same constant.
    override val team: Team
      get() = Team.GROCERY_RETAIL_GROWTH

    // The overrides are declared after the fields they read. Moving one above its field would make
    // it read the default false, because initializers run from top to bottom.
    override val at: Boolean = enabledInAustria

    override val be: Boolean = enabledInBelgium

    override val bg: Boolean = enabledInBulgaria

    override val ca: Boolean = enabledInCanada

    override val ch: Boolean = enabledInSwitzerland

    override val de: Boolean = enabledInGermany

    override val dk: Boolean = enabledInDenmark

    override val es: Boolean = enabledInSpain

    override val ie: Boolean = enabledInIreland

    override val it: Boolean = enabledInItaly

    override val lu: Boolean = enabledInLuxembourg

    override val nl: Boolean = enabledInNetherlands

    override val pl: Boolean = enabledInPoland

    override val sk: Boolean = enabledInSlovakia

    override val uk: Boolean = enabledInUk
  }

  companion object
}
