/*
 * Exposes the checkout no-service-fee feature, whose country defaults come from a nested
 * CountryCodeProvider that the caller builds and injects. The constructor gives the factory the
 * key checkout_no_service_fee_feature together with that configuration, and the factory returns
 * the single delegate. Every Feature override then forwards its arguments unchanged and returns
 * the delegate's result. The configuration holds one fixed Boolean per country getter plus the
 * owning team. To change a country's default, edit its getter in the nested class.
 */
package app.checkout.features

import com.renvalio.experiment.fullstack.Feature
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.Team
import kotlinx.coroutines.flow.StateFlow

class NoServiceFeeFeature(
    factory: Feature.FeatureFactory,
    noServiceFeeCountryConfiguration: NoServiceFeeCountryConfiguration
) : Feature {

    /**
     * The configuration is used only in this call and is not kept as a field, so only the delegate
     * ever reads it.
     */
    private val feature = factory.createCountryFeature(
        "checkout_no_service_fee_feature", noServiceFeeCountryConfiguration
    )

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    /**
     * The blocking getters are marked Deprecated and the suspend ones are not. Both forward to the
     * same delegate method name.
     */
    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    override suspend fun getFeatureStringSafe(name: String): String = feature.getFeatureStringSafe(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String = feature.getFeatureString(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int = feature.getFeatureIntegerSafe(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String
    ): Boolean = feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(
        featureKey: String,
        compositeKey: String
    ): Int = feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(
        featureKey: String,
        compositeKey: String
    ): String = feature.getCompositeStringSafe(featureKey, compositeKey)

    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override suspend fun peek(type: ValueType): EvaluationResult = feature.peek(type)

    /**
     * The countryCode is passed straight to CountryCodeProvider. Every getter here returns a
     * constant, so nothing in this class varies with that code. Of the overridden country getters
     * only ch returns true, every other returns false, and team is Team.CHECKOUT.
     */
    class NoServiceFeeCountryConfiguration(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
        override val at: Boolean
            get() = false

        override val be: Boolean
            get() = false

        override val bg: Boolean
            get() = false

        override val ca: Boolean
            get() = false

        // This is the only country getter in this configuration that returns true.
        override val ch: Boolean
            get() = true

        override val de: Boolean
            get() = false

        override val dk: Boolean
            get() = false

        override val team: Team
            get() = Team.CHECKOUT

        override val es: Boolean
            get() = false

        override val ie: Boolean
            get() = false

        override val it: Boolean
            get() = false

        override val lu: Boolean
            get() = false

        override val nl: Boolean
            get() = false

        override val pl: Boolean
            get() = false

        override val sk: Boolean
            get() = false

        override val uk: Boolean
            get() = false

        companion object
    }

    companion object
}
