/*
 * Builds one delegate from a factory when the object is constructed, passing the key
 * orders_qr_code together with a per-country Boolean table, and then answers every Feature call by
 * handing it to that delegate. The nested configuration class holds the table: constant values for
 * most countries plus one computed entry. The wrapper keeps no state besides the delegate
 * reference, so nothing beyond construction has to happen before calls are made. The synchronous
 * deprecated getters and the suspend Safe getters reach the same object.
 */
package app.features3

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.Team
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import kotlinx.coroutines.flow.StateFlow

/**
 * Feature whose answers come from a country feature built once per instance; every member
 * forwards to it unchanged.
 */
class OrdersQrCodeFeature(
    factory: FeatureFactory,
    qrCodeCountryConfiguration: QrCodeCountryConfiguration
) : Feature {

    /**
     * Evaluated once per wrapper instance, so each new OrdersQrCodeFeature makes its own factory
     * call. The configuration comes from the caller rather than being built here.
     */
    private val feature: Feature = factory.createCountryFeature(
        "orders_qr_code",
        qrCodeCountryConfiguration,
    )

    /**
     * Per-country Boolean values, owned by Team.ORDERS. Only ch, de and es are true here.
     */
    class QrCodeCountryConfiguration(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
        override val team = Team.ORDERS

        override val ch = true
        override val de = true
        override val es = true

        override val at = false
        override val be = false
        override val bg = false
        override val ca get() = todoCa(false)
        override val dk = false
        override val ie = false
        override val it = false
        override val lu = false
        override val nl = false
        override val pl = false
        override val sk = false
        override val uk = false
    }

    /**
     * Empty, but it gives code elsewhere a Companion receiver for extension members.
     */
    companion object {}

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) : Boolean =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) : Int =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) : String =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String) : Boolean =
        feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String) : Boolean =
        feature.getFeatureBooleanSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String) : Int =
        feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String) : Int =
        feature.getFeatureIntegerSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String) : String =
        feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String) : String =
        feature.getFeatureStringSafe(name)

    override fun isFeatureEnabled() : Boolean =
        feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe() : Boolean =
        feature.isFeatureEnabledSafe()

    /**
     * Returns the delegate's StateFlow itself, so collectors see the delegate's readiness changes
     * directly.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> =
        feature.isReadyToBeQueried()

    override suspend fun peek(type: ValueType): EvaluationResult =
        feature.peek(type)

}
