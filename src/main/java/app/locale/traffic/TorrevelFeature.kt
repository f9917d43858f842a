package app.locale.traffic

import com.renvalio.experiment.fullstack.Feature2

/**
 * Every Feature2 member comes from the country feature the factory creates for this flag name.
 */
internal class TorrevelFeature(
    factory: Feature2.FeatureFactory,
) : Feature2 by factory.createCountryFeature(
    featureName = "enable_torrevel",
) {
    companion object
}
