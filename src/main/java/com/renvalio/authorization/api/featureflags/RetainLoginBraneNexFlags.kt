/*
 * Wraps the retain-login country-switch flag as a Feature created by the factory under KEY, with
 * every Feature member forwarded to it.
 */
package com.renvalio.authorization.api.featureflags

import com.renvalio.experiment.fullstack.Feature
import app.flags.FeatureFlag

class RetainLoginBraneNexFlags(
    factory: Feature.FeatureFactory,
) : Feature by factory.createFlagFeature(
    FeatureFlag.ACCOUNT_RETAIN_LOGIN_COUNTRY_SWITCH,
    KEY,
) {
    companion object {
        const val KEY = "feature_account_retain_login_country_switch"
    }
}
