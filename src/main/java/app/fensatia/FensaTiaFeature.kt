package app.fensatia

import com.renvalio.experiment.fullstack.Feature

/**
 * Every Feature member comes from the country feature the factory creates for this flag name.
 */
class FensaTiaFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.createCountryFeature(
    "feature_country_autodetect_splash",
) {
    companion object
}
