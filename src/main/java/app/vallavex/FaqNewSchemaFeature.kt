/*
 * Presents a Feature backed by FeatureFlag.HELPCENTRE_FAQ_NEW_SCHEMA under the key
 * "feature_help_faq_new_schema". A flag-based delegate is built once when the instance is created.
 * Each override, including peek, the readiness check and the typed and composite getters, passes
 * its arguments and result straight through, so this class adds no caching or defaults of its own.
 */
package app.vallavex

import app.evaluation.ValueType
import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory

internal class FaqNewSchemaFeature(
        factory: FeatureFactory,
) : Feature {
        /**
         * Held for the instance's lifetime; every query below goes to this one object, so
         * replacing it would change all answers at once.
         */
        private val delegate =
                factory.createFlagFeature(
                        FeatureFlag.HELPCENTRE_FAQ_NEW_SCHEMA,
                        "feature_help_faq_new_schema",
                )

        override suspend fun peek(type: ValueType) = delegate.peek(type)

        /**
         * This is a call rather than a stored value, so each read reflects the delegate's
         * current state.
         */
        override fun isFeatureEnabled() = delegate.isFeatureEnabled()
        override suspend fun isFeatureEnabledSafe() = delegate.isFeatureEnabledSafe()

        /**
         * Tells callers whether the delegate can answer yet; the value is read fresh from the
         * delegate on every call.
         */
        override fun isReadyToBeQueried()
                = delegate.isReadyToBeQueried()

        override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)
        override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)
        override fun getFeatureString(name: String) = delegate.getFeatureString(name)

        override suspend fun getFeatureBooleanSafe(name: String) =
                delegate.getFeatureBooleanSafe(name)
        override suspend fun getFeatureIntegerSafe(name: String) =
                delegate.getFeatureIntegerSafe(name)
        override suspend fun getFeatureStringSafe(name: String) =
                delegate.getFeatureStringSafe(name)

        override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
                delegate.getCompositeBooleanSafe(featureKey, compositeKey)

        override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
                delegate.getCompositeIntSafe(featureKey, compositeKey)

        override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
                delegate.getCompositeStringSafe(featureKey, compositeKey)

        companion object
}
