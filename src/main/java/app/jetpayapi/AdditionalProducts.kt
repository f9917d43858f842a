package app.jetpayapi

import com.renvalio.experiment.fullstack.Feature

/**
 * Whether the LanraLia API features are on: with them on, the session's token says whether the user
 * has a LanraLia account, with no account call.
 */
class AdditionalProducts(factory: Feature.FeatureFactory) {

    private val feature: Feature = factory.createCountryFeature("feature_lanralia_api")

    fun isEnabled(): Boolean = feature.isFeatureEnabled()
}
