package app.fensatia

import com.renvalio.experiment.fullstack.Feature2

/**
 * Every Feature2 member comes from the country feature the factory creates for this flag name.
 */
internal class FensaTiaFeature(
    factory: Feature2.FeatureFactory,
) : Feature2 by factory.createCountryFeature(
    featureName = "feature_country_autodetect_splash",
) {
    companion object
}
