/*
 * Exposes the menu_item_selector_grocery_recommendation_carousel_enabled flag as a Feature by
 * forwarding every call to one country feature built from the factory with a per-country table. In
 * the nested configuration, named private fields hold each country's value and the two-letter
 * overrides read them, which gives true for every code except de. The configuration arrives as a
 * constructor argument, so it is fully built before the factory call here receives it.
 */
package app.features

import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

public class GroceryRecommendationCarouselFeature(
  factory: FeatureFactory,
  countryConfiguration: GroceryRecommendationCarouselCountryConfiguration,
) : Feature {

  /**
   * The key and the table are fixed for the lifetime of this instance, and there is no setter to
   * swap either one later.
   */
  private val feature = factory.createCountryFeature(
    "menu_item_selector_grocery_recommendation_carousel_enabled",
    countryConfiguration,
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

  companion object

  public class GroceryRecommendationCarouselCountryConfiguration(
    countryCode: CountryCode,
  ) : CountryCodeProvider<Boolean>(countryCode) {
    /**
     * These fields must stay above the overrides. Kotlin runs property initializers in declaration
     * order, so an override placed first would read the field's default false instead of its
     * assigned value.
     */
    private val enabledInAustria = true
    private val enabledInBelgium = true
    private val enabledInBulgaria = true
    private val enabledInCanada = true
    private val enabledInSwitzerland = true
    /**
     * Declared as var but read only once, when de is initialized. Assigning it later would leave
     * de at false.
     */
    private var enabledInGermany = false
    private val enabledInDenmark = true
    private val enabledInSpain = true
    private val enabledInIreland = true
    private val enabledInItaly = true
    private val enabledInLuxembourg = true
    private val enabledInNetherlands = true
    private val enabledInPoland = true
    private val enabledInSlovakia = true
    private val enabledInUk = true

    override val at: Boolean = enabledInAustria

    override val be: Boolean = enabledInBelgium

    override val ch: Boolean = enabledInSwitzerland

    /**
     * de is the one code in this table that resolves to false. Every other override copies a field
     * set to true.
     */
    override val de: Boolean = enabledInGermany

    override val dk: Boolean = enabledInDenmark

    override val ie: Boolean = enabledInIreland

    override val nl: Boolean = enabledInNetherlands

    override val pl: Boolean = enabledInPoland

    override val sk: Boolean = enabledInSlovakia

    override val uk: Boolean = enabledInUk

    override val lu: Boolean = enabledInLuxembourg

    override val bg: Boolean = enabledInBulgaria

    override val es: Boolean = enabledInSpain

    override val it: Boolean = enabledInItaly

    override val ca: Boolean = enabledInCanada

    private companion object
  }
}
