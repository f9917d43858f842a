/*
 * Binds the sensitive information consent flag to its feature key and delegates all Feature
 * behaviour to the factory-built flag feature.
 */
package com.renvalio.experiment.fullstack

import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.flags.FeatureFlag

class SensitiveInformationConsentFeature(factory: FeatureFactory) : Feature by factory.createFlagFeature(
    FeatureFlag.SENSITIVE_INFORMATION_CONSENT,
    "sensitive_information_consent"
) {
    companion object
}
