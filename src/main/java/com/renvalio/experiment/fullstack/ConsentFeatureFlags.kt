/*
 * Wraps one flag feature that the factory builds from FeatureFlag.DATA_CONSENT and the key
 * "feature_data_consent", and forwards every Feature call to it unchanged. It also exposes
 * consentValidityPeriodDays, a typed property whose delegate reads the "consent_validity_period"
 * value back through this object's own getFeatureInteger. As a result, each read of that property
 * goes to the wrapped feature again.
 */
package com.renvalio.experiment.fullstack

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.FeatureFlag
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ConsentFeatureFlags(factory: Feature.FeatureFactory) : Feature {

    /**
     * Created once while the object is constructed; every override below reads through this single
     * instance.
     */
    private val features = factory.createFlagFeature(
        FeatureFlag.DATA_CONSENT,
        "feature_data_consent"
    )

    /**
     * Not cached: each read of the property calls getValue, which calls the deprecated synchronous
     * getFeatureInteger on this object.
     */
    val consentValidityPeriodDays: Int by FeatureValueDelegate<Int>("consent_validity_period", Int::class)

    /**
     * The KClass argument, not T, picks the accessor, and the cast to T is unchecked, so both must
     * name the same type where the delegate is declared.
     */
    class FeatureValueDelegate<T>(private val name: String, private val type: KClass<*>) : ReadOnlyProperty<Feature, T> {
        override fun getValue(thisRef: Feature, property: KProperty<*>): T =
            @Suppress("UNCHECKED_CAST")
            when (type) {
                Boolean::class -> thisRef.getFeatureBoolean(name) as T
                Int::class -> thisRef.getFeatureInteger(name) as T
                String::class -> thisRef.getFeatureString(name) as T
                // Unsupported types yield an Error instance rather than throwing here
                else -> Error() as T
            }
    }

    override fun isFeatureEnabled(): Boolean =
        features.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean =
        features.isFeatureEnabledSafe()

    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String): Boolean =
        features.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        features.getFeatureBooleanSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String): Int =
        features.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int =
        features.getFeatureIntegerSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String): String =
        features.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String =
        features.getFeatureStringSafe(name)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        features.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        features.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        features.getCompositeStringSafe(featureKey, compositeKey)

    override fun isReadyToBeQueried() =
        features.isReadyToBeQueried()

    /**
     * peek passes the requested ValueType straight through and returns the EvaluationResult that
     * the wrapped feature gives.
     */
    override suspend fun peek(type: ValueType): EvaluationResult =
        features.peek(type)

    companion object
}
