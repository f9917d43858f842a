/*
 * Exposes the country-scoped "store_tracking" feature through the Feature interface. The factory's
 * createCountryFeature builds the delegate from the key alone, with no enum flag. Every override,
 * including the composite and typed lookups, forwards its arguments to that delegate and returns
 * the result as is. Nothing is cached or transformed here.
 */
package com.renvalio.di.features

import com.renvalio.experiment.fullstack.Feature
import app.flags.Team
import featureflags.FeatureType
import featureflags.FeatureValue
import kotlinx.coroutines.flow.StateFlow
import t31.e_2

class FeatureStoreTracking(
    factory: Feature.FeatureFactory,
) : Feature {

    /**
     * A country feature takes only the string key, unlike the flag features that also pass a
     * FeatureFlag.
     */
    private val delegate = factory.createCountryFeature(
        Name,
    )

    override val team: Team = Team.CORE

    override suspend fun isFeatureEnabledSafe(): Boolean =
        delegate.isFeatureEnabledSafe()

    /**
     * A getter rather than a stored value, so the flag is read from the delegate on each access.
     */
    override val isFeatureEnabled: Boolean
        get() = delegate.isFeatureEnabled

    override suspend fun peek(type: FeatureType): FeatureValue =
        delegate.peek(type)

    /**
     * featureKey and compositeKey go through unchanged, so any defaults for missing keys come from
     * the delegate.
     */
    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String,
    ): Boolean =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(
        featureKey: String,
        compositeKey: String,
    ): Int =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(
        featureKey: String,
        compositeKey: String,
    ): String =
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
     * Callers can collect this to wait for the delegate's values before querying.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean>
        = delegate.isReadyToBeQueried()

    companion object {
        // Kept in the companion object, so the key is private to this class.
        private const val Name = "store_tracking"
    }
}
