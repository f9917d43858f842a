/*
 * Exposes the plus upsell header call-to-action feature through the Feature interface. Unlike its
 * siblings, the constructor also takes a CountryAvailability and passes it with the key to
 * createCountryFeature. That config object therefore takes part in building the feature. Every
 * override then forwards its arguments to the single inner feature and returns its result
 * unchanged.
 */
package featureflags

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import elrilix.CountryAvailability
import kotlinx.coroutines.flow.StateFlow

internal class TelroMexHeaderCtaFlag(
    factory: Feature.FeatureFactory,
    plusBrandingCountryConfig: CountryAvailability
) : Feature {

    /**
     * The availability object is used only here and is not kept as a field of this class.
     */
    private val flag: Feature = factory.createCountryFeature(
        KEY_PLUS_UPSELL_HEADER_CTA_FEATURE,
        plusBrandingCountryConfig,
    )

    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String
    ): Boolean = flag.getCompositeBooleanSafe(featureKey = featureKey, compositeKey = compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        flag.getCompositeIntSafe(featureKey = featureKey, compositeKey = compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        flag.getCompositeStringSafe(featureKey = featureKey, compositeKey = compositeKey)

    override fun getFeatureBoolean(name: String): Boolean = flag.getFeatureBoolean(name = name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = flag.getFeatureBooleanSafe(name = name)

    override fun getFeatureInteger(name: String): Int = flag.getFeatureInteger(name = name)

    override suspend fun getFeatureIntegerSafe(name: String): Int = flag.getFeatureIntegerSafe(name = name)

    override fun getFeatureString(name: String): String = flag.getFeatureString(name = name)

    override suspend fun getFeatureStringSafe(name: String): String = flag.getFeatureStringSafe(name = name)

    override fun isFeatureEnabled(): Boolean = flag.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = flag.isFeatureEnabledSafe()

    override fun isReadyToBeQueried(): StateFlow<Boolean> = flag.isReadyToBeQueried()

    override suspend fun peek(type: ValueType): EvaluationResult = flag.peek(type = type)

    companion object {

        // Private, so code outside this class cannot reuse the key string. Changing it retargets
        // every method above.
        private const val KEY_PLUS_UPSELL_HEADER_CTA_FEATURE = "plus_upsell_header_cta_enabled"
    }
}
