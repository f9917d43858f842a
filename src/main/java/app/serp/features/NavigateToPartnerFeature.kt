/*
 * Builds its flag from the key alone, with no country configuration or team, and delegates all
 * Feature members.
 */
package app.serp.features

import com.renvalio.experiment.fullstack.Feature

class NavigateToPartnerFeature(factory: Feature.FeatureFactory) : Feature by
factory.createCountryFeature(
    "feature_serp_navigate_to_partner_from_search_autocompletion_enabled"
) {

    companion object
}
