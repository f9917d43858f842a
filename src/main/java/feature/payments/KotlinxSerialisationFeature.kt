package feature.payments

import com.renvalio.experiment.fullstack.Feature2

/**
 * Unlike the other payments features, this passes no country configuration, so the factory gets
 * only the id.
 */
public class KotlinxSerialisationFeature(
    factory: Feature2.FeatureFactory,
) : Feature2 by factory.createCountryFeature(featureId) {

    public companion object {
        private const val featureId = "payments_kotlinx_serialisation"
    }
}
