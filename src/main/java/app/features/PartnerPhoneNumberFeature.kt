/*
 * Wraps the partner phone number setting as a Feature whose country defaults come from a
 * PartnerPhoneCountryConfiguration that the caller builds. The caller creates the configuration
 * with a CountryCode and passes it in. Construction hands the key and the configuration to the
 * factory once, and each overridden member then forwards to the resulting object. The nested
 * configuration supplies one fixed Boolean per country property and returns true only for ch.
 */
package app.features

import androidx.compose.runtime.internal.StabilityInferred
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature

@StabilityInferred(parameters = 0)
class PartnerPhoneNumberFeature(factory: Feature.FeatureFactory, countryConfiguration: PartnerPhoneCountryConfiguration) : Feature {

    companion object

    /**
     * The key and the configuration go to the factory together. Neither the factory nor the
     * configuration is kept as a property of this class.
     */
    private val partnerPhoneNumberFeature: Feature = factory.createCountryFeature("menu_partner_phone_number_in_productinfo_enabled", countryConfiguration)

    /**
     * Every member forwards unchanged. A Feature member with a default body keeps that default
     * unless it is forwarded here too.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) = partnerPhoneNumberFeature.getCompositeBooleanSafe(featureKey, compositeKey)
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) = partnerPhoneNumberFeature.getCompositeIntSafe(featureKey, compositeKey)
    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) = partnerPhoneNumberFeature.getCompositeStringSafe(featureKey, compositeKey)
    @Deprecated("Use getFeatureBooleanSafe") override fun getFeatureBoolean(name: String) = partnerPhoneNumberFeature.getFeatureBoolean(name)
    override suspend fun getFeatureBooleanSafe(name: String) = partnerPhoneNumberFeature.getFeatureBooleanSafe(name)
    @Deprecated("Use getFeatureIntegerSafe") override fun getFeatureInteger(name: String) = partnerPhoneNumberFeature.getFeatureInteger(name)
    override suspend fun getFeatureIntegerSafe(name: String) = partnerPhoneNumberFeature.getFeatureIntegerSafe(name)
    @Deprecated("Use getFeatureStringSafe") override fun getFeatureString(name: String) = partnerPhoneNumberFeature.getFeatureString(name)
    override suspend fun getFeatureStringSafe(name: String) = partnerPhoneNumberFeature.getFeatureStringSafe(name)
    override fun isFeatureEnabled() = partnerPhoneNumberFeature.isFeatureEnabled()
    override suspend fun isFeatureEnabledSafe() = partnerPhoneNumberFeature.isFeatureEnabledSafe()
    override fun isReadyToBeQueried() = partnerPhoneNumberFeature.isReadyToBeQueried()
    /**
     * peek forwards the requested ValueType unchanged and returns the wrapped feature's result.
     */
    override suspend fun peek(type: ValueType) = partnerPhoneNumberFeature.peek(type)

    /**
     * Public, so callers can build the configuration for their CountryCode before they construct
     * the feature. Of its 15 country getters, only ch returns true and the other 14 return false.
     */
    @StabilityInferred(parameters = 0)
    class PartnerPhoneCountryConfiguration(countryCode: CountryCode)
        : CountryCodeProvider<Boolean>(countryCode) {

        companion object {}

        // Each getter is a constant expression that is evaluated on every read. There is no
        // backing field, so giving a country a new value means changing the getter itself.
        override val at: Boolean
            get() = false

        override val be: Boolean
            get() = false

        override val bg: Boolean
            get() = false

        override val ca: Boolean
            get() = false

        // This is the only country getter that returns true. For example, a read of ch yields
        // true, while a read of de or uk yields false.
        override val ch: Boolean
            get() = true

        override val de: Boolean
            get() = false

        override val dk: Boolean
            get() = false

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
    }
}
