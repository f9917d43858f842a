package app.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

/**
 * Country feature whose per-country value comes from NotesCountryConfiguration; every Feature call
 * is forwarded unchanged to the delegate the factory builds.
 */
class SellaFenFeature(factory: Feature.FeatureFactory, countryConfiguration: NotesCountryConfiguration) : Feature {
    /**
     * The key and the configuration passed in together select the value read for the current
     * country.
     */
    private val feature: Feature =
        factory.createCountryFeature("menu_item_selector_notes_enabled", countryConfiguration)

    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return feature.isReadyToBeQueried()
    }

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean {
        return feature.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return feature.getFeatureBooleanSafe(name)
    }

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean {
        return feature.getFeatureBoolean(name)
    }

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int {
        return feature.getCompositeIntSafe(featureKey, compositeKey)
    }

    override suspend fun getFeatureIntegerSafe(name: String): Int {
        return feature.getFeatureIntegerSafe(name)
    }

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int {
        return feature.getFeatureInteger(name)
    }

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String {
        return feature.getCompositeStringSafe(featureKey, compositeKey)
    }

    override suspend fun getFeatureStringSafe(name: String): String {
        return feature.getFeatureStringSafe(name)
    }

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String {
        return feature.getFeatureString(name)
    }

    override fun isFeatureEnabled(): Boolean {
        return feature.isFeatureEnabled()
    }

    override suspend fun isFeatureEnabledSafe(): Boolean {
        return feature.isFeatureEnabledSafe()
    }

    /**
     * Hands back the delegate's result for the requested type without checking it here.
     */
    override suspend fun peek(type: ValueType): EvaluationResult {
        return feature.peek(type)
    }

    /**
     * Per-country table: ca, es, gb, ie and it are false, the other ten countries are true. The
     * first five are var and the rest val, but nothing in this class reassigns them.
     */
    class NotesCountryConfiguration(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
        private var ca = false
        private var es = false
        private var gb = false
        private var ie = false
        private var it = false

        private val at = true
        private val be = true
        private val bg = true
        private val ch = true
        private val de = true
        private val dk = true
        private val lu = true
        private val nl = true
        private val pl = true
        private val sk = true

        /**
         * The suppression only silences the unused warning; each override still supplies its
         * country's value to the provider.
         */
        @Suppress("unused")
        override fun getAt(): Boolean = at

        @Suppress("unused")
        override fun getBe(): Boolean = be

        @Suppress("unused")
        override fun getBg(): Boolean = bg

        @Suppress("unused")
        override fun getCa(): Boolean = ca

        @Suppress("unused")
        override fun getCh(): Boolean = ch

        @Suppress("unused")
        override fun getDe(): Boolean = de

        @Suppress("unused")
        override fun getDk(): Boolean = dk

        @Suppress("unused")
        override fun getEs(): Boolean = es

        @Suppress("unused")
        override fun getIe(): Boolean = ie

        @Suppress("unused")
        override fun getIt(): Boolean = it

        @Suppress("unused")
        override fun getLu(): Boolean = lu

        @Suppress("unused")
        override fun getNl(): Boolean = nl

        @Suppress("unused")
        override fun getPl(): Boolean = pl

        @Suppress("unused")
        override fun getSk(): Boolean = sk

        /**
         * getUk reads the field named gb, so any rename must keep the two paired or the UK value
         * changes.
         */
        @Suppress("unused")
        override fun getUk(): Boolean = gb

        private companion object
    }

    companion object
}
