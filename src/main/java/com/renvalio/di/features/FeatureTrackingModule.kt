/*
 * Presents the TRACKING_MODULE_ENABLED flag as a CORE-team Feature built by the factory's
 * createFlagFeature. Every override hands its call to the delegate and returns the result
 * unchanged, whether it is the enabled check, a peek, a composite lookup or a typed lookup. The
 * suspend "Safe" methods and the synchronous getters differ only in which delegate method they
 * reach.
 */
package com.renvalio.di.features

import com.renvalio.experiment.fullstack.Feature
import app.flags.FeatureFlag
import app.flags.Team
import featureflags.FeatureType
import featureflags.FeatureValue
import kotlinx.coroutines.flow.StateFlow
import t31.e_2

class FeatureTrackingModule(
    factory: Feature.FeatureFactory,
) : Feature {

    /**
     * The string key is written inline, so it must be changed here if the remote key is renamed.
     */
    private val delegate = factory.createFlagFeature(
        FeatureFlag.TRACKING_MODULE_ENABLED,
        "tracking_module_enabled",
    )

    override val team: Team = Team.CORE

    /**
     * Suspends until the delegate answers, so call it from a coroutine.
     */
    override suspend fun isFeatureEnabledSafe(): Boolean =
        delegate.isFeatureEnabledSafe()

    /**
     * Recomputed from the delegate on each read, so it can change between reads.
     */
    override val isFeatureEnabled: Boolean
        get() = delegate.isFeatureEnabled

    override suspend fun peek(type: FeatureType): FeatureValue =
        delegate.peek(type)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    @e_2
    override fun getFeatureBoolean(name: String): Boolean =
        delegate.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        delegate.getFeatureBooleanSafe(name)

    @e_2
    override fun getFeatureInteger(name: String): Int =
        delegate.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int =
        delegate.getFeatureIntegerSafe(name)

    @e_2
    override fun getFeatureString(name: String): String =
        delegate.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String =
        delegate.getFeatureStringSafe(name)

    /**
     * Returns the delegate's readiness flow without wrapping it, so its current value and updates
     * are the delegate's.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean>
        = delegate.isReadyToBeQueried()
}
