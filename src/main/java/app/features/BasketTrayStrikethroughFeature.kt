/*
 * Exposes the menu_basket_tray_total_strikethrough_enabled flag through the Feature interface by
 * wrapping one country feature built from the injected factory. Every query, blocking or suspend,
 * is forwarded unchanged to that inner object, so readiness and all values come from whatever the
 * factory returned. The nested configuration gives the factory one Boolean per country code, and
 * only ie, es and it are set to true.
 */
package app.features

import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

public class BasketTrayStrikethroughFeature(
  factory: FeatureFactory,
  countryConfiguration: BasketTrayStrikethroughCountryConfiguration,
) : Feature {

  /**
   * Built once at construction. The two-argument form hands the per-country table below to the
   * factory along with the key, so changing either one changes what every forwarded call sees.
   */
  private val feature = factory.createCountryFeature(
    "menu_basket_tray_total_strikethrough_enabled",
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

  /**
   * The return type is inferred from the inner peek, so it follows whatever that call declares.
   */
  override suspend fun peek(type: ValueType) = feature.peek(type)

  companion object

  /**
   * There are fifteen overrides, one per code, and each value is fixed at construction. For
   * example, de reads false here while ie reads true.
   */
  public class BasketTrayStrikethroughCountryConfiguration(
    countryCode: CountryCode,
  ) : CountryCodeProvider<Boolean>(countryCode) {
    override val at: Boolean = false

    override val be: Boolean = false

    override val ch: Boolean = false

    override val de: Boolean = false

    override val dk: Boolean = false

    override val ie: Boolean = true

    override val nl: Boolean = false

    override val pl: Boolean = false

    override val sk: Boolean = false

    override val uk: Boolean = false

    override val lu: Boolean = false

    override val bg: Boolean = false

    override val es: Boolean = true

    override val it: Boolean = true

    override val ca: Boolean = false

    companion object
  }
}
