/*
 * Exposes the hub membership upsell feature through the Feature interface. It holds one inner
 * feature from the factory and forwards every call to it with the same arguments. Unlike the
 * internal sibling wrappers, this class is public, so it can be used outside its module.
 */
package featureflags

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

class HubMembershipUpsellFlag(factory: Feature.FeatureFactory) : Feature {

    /**
     * Created once in the constructor from a fixed key. The wrapper keeps no other state, so all
     * of its behaviour comes from this object.
     */
    private val flag: Feature = factory.createCountryFeature(
        "hub_membership_upsell_enabled"
    )

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        flag.getCompositeBooleanSafe(featureKey = featureKey, compositeKey = compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        flag.getCompositeIntSafe(featureKey = featureKey, compositeKey = compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        flag.getCompositeStringSafe(featureKey = featureKey, compositeKey = compositeKey)

    override fun getFeatureBoolean(name: String): Boolean = flag.getFeatureBoolean(name = name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        flag.getFeatureBooleanSafe(name = name)

    override fun getFeatureInteger(name: String): Int = flag.getFeatureInteger(name = name)

    override suspend fun getFeatureIntegerSafe(name: String): Int =
        flag.getFeatureIntegerSafe(name = name)

    override fun getFeatureString(name: String): String = flag.getFeatureString(name = name)

    override suspend fun getFeatureStringSafe(name: String): String =
        flag.getFeatureStringSafe(name = name)

    /**
     * This is the synchronous counterpart of isFeatureEnabledSafe, and both read the same inner
     * feature.
     */
    override fun isFeatureEnabled(): Boolean = flag.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = flag.isFeatureEnabledSafe()

    override fun isReadyToBeQueried(): StateFlow<Boolean> = flag.isReadyToBeQueried()

    override suspend fun peek(type: ValueType): EvaluationResult = flag.peek(type = type)

    /**
     * Left empty so other code can declare extension members on HubMembershipUpsellFlag.Companion.
     */
    companion object
}
