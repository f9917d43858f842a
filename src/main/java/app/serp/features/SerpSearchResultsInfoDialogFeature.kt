/*
 * Declares a flag-backed feature that pairs a FeatureFlag with a string key, and sends all Feature
 * calls to the factory's instance.
 */
package app.serp.features

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class SerpSearchResultsInfoDialogFeature(
    featureFactory: Feature.FeatureFactory,
) : Feature by featureFactory.createFlagFeature(
    FeatureFlag.SERP_SEARCH_RESULTS_INFO_DIALOG, "feature_serp_search_results_info_dialog",
) {

    companion object
}
