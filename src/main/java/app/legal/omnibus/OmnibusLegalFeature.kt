package app.legal.omnibus

import com.renvalio.experiment.fullstack.Feature

/**
 * Whether the legal screen lists the omnibus legal document (the feature flag of the configured
 * country, as the other country features are).
 */
class OmnibusLegalFeature(factory: Feature.FeatureFactory) : Feature by (
    factory.createCountryFeature(
        "omnibus_legal_enabled",
    )
)
