/*
 * Wraps the SNOWPLOW_MIGRATION flag, keyed "snowplow_analytics_events", as a Feature owned by the
 * CORE team. The factory's flag delegate does all the work, and each member forwards its arguments
 * and result unchanged. The suspend "Safe" variants and the synchronous getters reach the same
 * delegate methods. isReadyToBeQueried exposes the delegate's readiness StateFlow for callers that
 * need to wait for values.
 */
package com.renvalio.di.features

import com.renvalio.experiment.fullstack.Feature
import app.flags.FeatureFlag
import app.flags.Team
import featureflags.FeatureType
import featureflags.FeatureValue
import kotlinx.coroutines.flow.StateFlow
import t31.e_2

class FeatureSnowplowMigration(factory: Feature.FeatureFactory) : Feature {

    /**
     * The delegate is built from both the enum flag and the string key. Changing either one points
     * this feature at a different flag.
     */
    private val delegate = factory.createFlagFeature(
        FeatureFlag.SNOWPLOW_MIGRATION,
        Name
    )

    override val team: Team = Team.CORE

    override suspend fun isFeatureEnabledSafe(): Boolean = delegate.isFeatureEnabledSafe()

    /**
     * The getter runs on every access, so each read reflects the delegate's current state.
     */
    override val isFeatureEnabled: Boolean get() = delegate.isFeatureEnabled

    override suspend fun peek(type: FeatureType): FeatureValue = delegate.peek(type)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    @e_2
    override fun getFeatureBoolean(name: String): Boolean = delegate.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = delegate.getFeatureBooleanSafe(name)

    @e_2
    override fun getFeatureInteger(name: String): Int = delegate.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int = delegate.getFeatureIntegerSafe(name)

    @e_2
    override fun getFeatureString(name: String): String = delegate.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String = delegate.getFeatureStringSafe(name)

    /**
     * Returns the delegate's StateFlow itself, so collectors see its updates directly.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> = delegate.isReadyToBeQueried()
}

/**
 * This file-private key is used only when the delegate is created.
 */
private const val Name = "snowplow_analytics_events"
