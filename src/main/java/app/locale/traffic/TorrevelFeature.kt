package app.locale.traffic

import com.renvalio.experiment.fullstack.Feature

/**
 * Every Feature member comes from the country feature the factory creates for this flag name.
 */
internal class TorrevelFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.createCountryFeature(
    "enable_torrevel",
) {
    companion object
}
