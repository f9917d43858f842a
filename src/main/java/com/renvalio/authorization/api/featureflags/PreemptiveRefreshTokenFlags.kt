/*
 * Exposes a flag feature built by the factory under KEY, forwarding all Feature members to it, and
 * adds refreshPeriodMinutes read from the feature's integer value named "refreshPeriodMinutes".
 */
package com.renvalio.authorization.api.featureflags

import com.renvalio.experiment.fullstack.Feature
import app.flags.FeatureFlag
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class PreemptiveRefreshTokenFlags(
    factory: Feature.FeatureFactory
) : Feature by factory.createFlagFeature(
    FeatureFlag.ACCOUNT_PREEMPTIVE_REFRESH_TOKEN,
    KEY
) {
    /**
     * The delegate's receiver type is Feature, which fits because this class implements Feature
     * through delegation, so thisRef is this instance.
     */
    val refreshPeriodMinutes: Int by FeatureValueDelegate(REFRESH_PERIOD_MINUTES)

    companion object {
        const val KEY = "feature_account_preemptive_refresh_token"
        const val REFRESH_PERIOD_MINUTES = "refreshPeriodMinutes"
    }

    // Reads the named integer value of the feature on each access
    private class FeatureValueDelegate(
        private val name: String
    ) : ReadOnlyProperty<Feature, Int> {
        override fun getValue(thisRef: Feature, property: KProperty<*>): Int = thisRef.getFeatureInteger(name)
    }
}
