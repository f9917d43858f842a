package features

import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory

/**
 * Whether the offline screen's maintenance notice takes its Bulgarian wording (a country feature).
 */
public class BulgarianOfflineFeature(factory: FeatureFactory) :
    Feature by factory.createCountryFeature("feature_bulgarian_offline")
