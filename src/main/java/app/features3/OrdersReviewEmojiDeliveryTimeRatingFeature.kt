/*
 * Holds one delegate made by the factory from the key orders_review_emoji_delivery_time_rating
 * alone, and sends each Feature call to it with the same arguments. Nothing else is stored, so
 * results, readiness and peeked evaluations all come from that one object. The suspend Safe
 * getters must run inside a coroutine, while the deprecated getters can be called directly.
 */
package app.features3

import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

/**
 * Feature that forwards every member, unchanged, to one feature created from key
 * orders_review_emoji_delivery_time_rating.
 */
class OrdersReviewEmojiDeliveryTimeRatingFeature(
    featureFactory: FeatureFactory
) : Feature {

    /**
     * Declared without a body; it still gives a Companion receiver for extension members.
     */
    companion object

    /**
     * Assigned once while the instance is built; every override below reads this same reference.
     */
    private val feature = featureFactory
        .createCountryFeature("orders_review_emoji_delivery_time_rating")

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        feature.getFeatureBooleanSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int =
        feature.getFeatureIntegerSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String): String = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String =
        feature.getFeatureStringSafe(name)

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    /**
     * The returned StateFlow is the delegate's own, not one created here.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    override suspend fun peek(type: ValueType): EvaluationResult = feature.peek(type)
}
