/*
 * Declares a payments flag built from featureId alone, with no per-country Boolean table passed to
 * the factory.
 */
package feature.payments

import com.renvalio.experiment.fullstack.Feature

public class KotlinxSerialisationFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.createCountryFeature(featureId) {

    public companion object {
        private const val featureId = "payments_kotlinx_serialisation"
    }
}
