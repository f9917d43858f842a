/*
 * Forwards every Feature call to an inner feature that createCountryFeature builds from a notes
 * key and the NotesCountryConfiguration table passed in. The table is a
 * CountryCodeProvider<Boolean> whose fifteen country properties are fixed at construction: ten are
 * true and five are false. The wrapper adds no logic of its own. What a given country yields
 * therefore depends on how the inner feature and the provider use that table.
 */
package app.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

class SellaFenFeature(factory: Feature.FeatureFactory, countryConfiguration: NotesCountryConfiguration) : Feature {
    /**
     * The country table goes straight to the factory; this class never reads it.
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

    override suspend fun peek(type: ValueType): EvaluationResult {
        return feature.peek(type)
    }

    /**
     * Traced from the values below, ca, es, ie, it and uk return false. At, be, bg, ch, de, dk,
     * lu, nl, pl and sk return true.
     */
    class NotesCountryConfiguration(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
        /**
         * These five are declared var, but they are only read by the override initializers. Each
         * override copies its Boolean once at construction, so assigning one of these later would
         * not change what the matching property returns.
         */
        private var caValue = false
        private var esValue = false
        private var gbValue = false
        private var ieValue = false
        private var itValue = false

        /**
         * All backing values sit above the overrides because Kotlin initializes properties in
         * declaration order. An override placed before its value would read false, which would
         * silently flip the true entries.
         */
        private val atValue = true
        private val beValue = true
        private val bgValue = true
        private val chValue = true
        private val deValue = true
        private val dkValue = true
        private val luValue = true
        private val nlValue = true
        private val plValue = true
        private val skValue = true

        @Suppress("unused")
        override val at: Boolean = atValue

        @Suppress("unused")
        override val be: Boolean = beValue

        @Suppress("unused")
        override val bg: Boolean = bgValue

        /**
         * ca reads caValue, which is false. The provider's ca entry is therefore false, even
         * though it sits among true entries in this list.
         */
        @Suppress("unused")
        override val ca: Boolean = caValue

        @Suppress("unused")
        override val ch: Boolean = chValue

        @Suppress("unused")
        override val de: Boolean = deValue

        @Suppress("unused")
        override val dk: Boolean = dkValue

        @Suppress("unused")
        override val es: Boolean = esValue

        @Suppress("unused")
        override val ie: Boolean = ieValue

        @Suppress("unused")
        override val it: Boolean = itValue

        @Suppress("unused")
        override val lu: Boolean = luValue

        @Suppress("unused")
        override val nl: Boolean = nlValue

        @Suppress("unused")
        override val pl: Boolean = plValue

        @Suppress("unused")
        override val sk: Boolean = skValue

        /**
         * uk reads the field named gbValue, so any rename must keep the two paired or the UK value
         * changes.
         */
        @Suppress("unused")
        override val uk: Boolean = gbValue

        private companion object
    }

    companion object
}
