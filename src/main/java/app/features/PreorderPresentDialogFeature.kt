/*
 * Wraps the preorder present dialog setting as a Feature whose country defaults come from a
 * PreorderDialogCountryConfiguration that the caller supplies. The caller builds the configuration
 * from a CountryCode and passes it to the constructor. The key and the configuration then reach
 * the factory once, and each overridden member forwards to the object the factory returns. In the
 * nested configuration, all 15 country getters read fields that are true, so no country is held
 * false.
 */
package app.features

import androidx.compose.runtime.internal.StabilityInferred
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature

@StabilityInferred(parameters = 0)
class PreorderPresentDialogFeature(factory: Feature.FeatureFactory, countryConfiguration: PreorderDialogCountryConfiguration) : Feature {

    companion object

    /**
     * Only the wrapped feature is kept as a property. The configuration that is passed in is not
     * stored here.
     */
    private val preorderPresentDialogFeature: Feature = factory.createCountryFeature("menu_preorder_present_dialog_enabled", countryConfiguration)

    /**
     * Every member forwards unchanged. A Feature member with a default body keeps that default
     * unless it is forwarded here too.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) = preorderPresentDialogFeature.getCompositeBooleanSafe(featureKey, compositeKey)
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) = preorderPresentDialogFeature.getCompositeIntSafe(featureKey, compositeKey)
    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) = preorderPresentDialogFeature.getCompositeStringSafe(featureKey, compositeKey)
    /**
     * Each of the three deprecated blocking getters names a suspending Safe replacement and
     * forwards to the wrapped feature's blocking getter of the same name.
     */
    @Deprecated("Use getFeatureBooleanSafe") override fun getFeatureBoolean(name: String) = preorderPresentDialogFeature.getFeatureBoolean(name)
    override suspend fun getFeatureBooleanSafe(name: String) = preorderPresentDialogFeature.getFeatureBooleanSafe(name)
    @Deprecated("Use getFeatureIntegerSafe") override fun getFeatureInteger(name: String) = preorderPresentDialogFeature.getFeatureInteger(name)
    override suspend fun getFeatureIntegerSafe(name: String) = preorderPresentDialogFeature.getFeatureIntegerSafe(name)
    @Deprecated("Use getFeatureStringSafe") override fun getFeatureString(name: String) = preorderPresentDialogFeature.getFeatureString(name)
    override suspend fun getFeatureStringSafe(name: String) = preorderPresentDialogFeature.getFeatureStringSafe(name)
    override fun isFeatureEnabled() = preorderPresentDialogFeature.isFeatureEnabled()
    override suspend fun isFeatureEnabledSafe() = preorderPresentDialogFeature.isFeatureEnabledSafe()
    override fun isReadyToBeQueried() = preorderPresentDialogFeature.isReadyToBeQueried()
    /**
     * peek passes the ValueType straight through and returns the wrapped feature's result.
     */
    override suspend fun peek(type: ValueType) = preorderPresentDialogFeature.peek(type)

    /**
     * Public, unlike PharmacyCardFeature's private table, so callers construct it for a
     * CountryCode. It returns true for ca and ch, where the pharmacy table holds both false.
     */
    @StabilityInferred(parameters = 0)
    class PreorderDialogCountryConfiguration(countryCode: CountryCode)
        : CountryCodeProvider<Boolean>(countryCode) {
        private companion object

        // There is one val per country, and each is true. The getters below return these fields,
        // so turning a country off means setting its field to false.
        private val austriaEnabled = true
        private val belgiumEnabled = true
        private val bulgariaEnabled = true
        private val canadaEnabled = true
        private val switzerlandEnabled = true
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

        override val at: Boolean
            get() = austriaEnabled

        override val be: Boolean
            get() = belgiumEnabled

        override val bg: Boolean
            get() = bulgariaEnabled

        // Example: the ca getter returns canadaEnabled, which is true here, and the ch getter
        // returns switzerlandEnabled, which is also true.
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

        // uk is the last of the 15 getters and, like the rest, reads a field that is true.
        override val uk: Boolean
            get() = ukEnabled
    }
}
