/*
 * Wraps the pharmacy card setting as a Feature and builds its own private country configuration
 * from the CountryCode it is given, so callers cannot substitute a different table. Construction
 * creates that configuration and passes it, together with the key, to the factory once. Each
 * overridden member then forwards to the wrapped object. The configuration reads each country
 * getter from a named private field: 13 countries are true, while ca and ch are false.
 */
package app.features

import androidx.compose.runtime.internal.StabilityInferred
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature

@StabilityInferred(parameters = 0)
class PharmacyCardFeature(factory: Feature.FeatureFactory, countryCode: CountryCode) : Feature {
    /**
     * The configuration is created inline here and is not kept as a property of this class.
     */
    private val pharmacyCardFeature: Feature =
        factory.createCountryFeature(
            "menu_enable_pharmacy_card",
            PharmacyCountryConfiguration(countryCode)
        )

    /**
     * Every member forwards unchanged. A Feature member with a default body keeps that default
     * unless it is forwarded here too.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) = pharmacyCardFeature.getCompositeBooleanSafe(featureKey, compositeKey)
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) = pharmacyCardFeature.getCompositeIntSafe(featureKey, compositeKey)
    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) = pharmacyCardFeature.getCompositeStringSafe(featureKey, compositeKey)
    @Deprecated("Use getFeatureBooleanSafe") override fun getFeatureBoolean(name: String) = pharmacyCardFeature.getFeatureBoolean(name)
    override suspend fun getFeatureBooleanSafe(name: String) = pharmacyCardFeature.getFeatureBooleanSafe(name)
    @Deprecated("Use getFeatureIntegerSafe") override fun getFeatureInteger(name: String) = pharmacyCardFeature.getFeatureInteger(name)
    override suspend fun getFeatureIntegerSafe(name: String) = pharmacyCardFeature.getFeatureIntegerSafe(name)
    @Deprecated("Use getFeatureStringSafe") override fun getFeatureString(name: String) = pharmacyCardFeature.getFeatureString(name)
    override suspend fun getFeatureStringSafe(name: String) = pharmacyCardFeature.getFeatureStringSafe(name)
    /**
     * isFeatureEnabled is the blocking form and isFeatureEnabledSafe is the suspending one. Both
     * report the wrapped feature's state.
     */
    override fun isFeatureEnabled() = pharmacyCardFeature.isFeatureEnabled()
    override suspend fun isFeatureEnabledSafe() = pharmacyCardFeature.isFeatureEnabledSafe()
    override fun isReadyToBeQueried() = pharmacyCardFeature.isReadyToBeQueried()
    override suspend fun peek(type: ValueType) = pharmacyCardFeature.peek(type)

    companion object

    /**
     * Private, so this table applies only to PharmacyCardFeature. Each getter returns a field
     * rather than a literal, so changing a country means editing its field, and the getter then
     * returns the new value.
     */
    private class PharmacyCountryConfiguration(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode)  {
        private companion object

        private val austriaEnabled = true
        private val belgiumEnabled = true
        private val bulgariaEnabled = true
        private val germanyEnabled = true
        private val denmarkEnabled = true
        private val spainEnabled = true
        private val irelandEnabled = true
        private val italyEnabled = true
        private val luxembourgEnabled = true
        private val netherlandsEnabled = true
        private val polandEnabled = true
        private val slovakiaEnabled = true
        private val ukEnabled = true

        /**
         * Canada and Switzerland are the two countries held false. Unlike the val fields above,
         * they are declared var, and the ca and ch getters read their current value on each
         * access.
         */
        private var canadaEnabled = false
        private var switzerlandEnabled = false

        override val at: Boolean
            get() = austriaEnabled

        override val be: Boolean
            get() = belgiumEnabled

        override val bg: Boolean
            get() = bulgariaEnabled

        /**
         * Example: the ca getter returns canadaEnabled, which is false, while the at getter
         * returns austriaEnabled, which is true.
         */
        override val ca: Boolean
            get() = canadaEnabled

        override val ch: Boolean
            get() = switzerlandEnabled

        override val de: Boolean
            get() = germanyEnabled

        override val dk: Boolean
            get() = denmarkEnabled

        override val es: Boolean
            get() = spainEnabled

        override val ie: Boolean
            get() = irelandEnabled

        override val it: Boolean
            get() = italyEnabled

        override val lu: Boolean
            get() = luxembourgEnabled

        override val nl: Boolean
            get() = netherlandsEnabled

        override val pl: Boolean
            get() = polandEnabled

        override val sk: Boolean
            get() = slovakiaEnabled

        override val uk: Boolean
            get() = ukEnabled
    }
}
