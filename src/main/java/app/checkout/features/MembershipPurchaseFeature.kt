/*
 * Wraps the country feature checkout_membership_purchase_enabled so it can be injected as its own
 * Feature type. The factory builds the delegate once, from the key alone. Every override passes
 * its arguments through unchanged and returns the delegate's answer. Composite lookups forward the
 * feature key and the composite key as given. The readiness flow and peek also come straight from
 * the delegate, so this class adds no state of its own.
 */
package app.checkout.features

import com.renvalio.experiment.fullstack.Feature
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

class MembershipPurchaseFeature(
    factory: Feature.FeatureFactory
) : Feature {

    /**
     * Only the key string is passed here, with no CountryCodeProvider. Per-country values
     * therefore depend on what the factory does with the key alone.
     */
    private val feature = factory.createCountryFeature("checkout_membership_purchase_enabled")

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    /**
     * The non-suspending getters carry Deprecated and their suspend counterparts do not. Both forward to
     * the delegate's method of the same name.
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

    companion object
}
