/*
 * Adapts a FeatureManager and a FeatureConfiguration to the Feature interface for one flag. Each
 * suspending "Safe" read first checks the shared readiness StateFlow and, if it is false, suspends
 * on the default dispatcher until it first holds true, then reads through the manager. Missing
 * values fall back to false, -1 or "NOT FOUND". Whether the feature counts as enabled combines the
 * country configuration with the manager's boolean for the constructor's featureKey.
 */
package com.renvalio.experiment.fullstack

import app.coroutine.DispatcherSet
import app.evaluation.EvaluationResult
import app.evaluation.FeatureManager
import app.evaluation.ValueType
import app.flags.FeatureFlag
import app.flags.Team
import com.renvalio.configuration.flags.feature.FeatureConfiguration
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

internal class FeatureDelegate(
    private val featureFlag: FeatureFlag,
    private val featureKey: String,
    private val featureFlagManager: FeatureFlagResolver,
    private val featureManagement: FeatureManager,
    private val dispatchers: DispatcherSet,
    private val featureCountryConfiguration: FeatureConfiguration,
) : Feature {

    /**
     * The readiness flow is requested from observeChanges only on first access, and every later
     * isReadyToBeQueried call returns that same instance.
     */
    private val readyState: Lazy<StateFlow<Boolean>> = lazy {
        featureManagement.observeChanges()
    }

    /**
     * Some features are guarded by the feature flag country configuration.
     */
    private val isCountryConfigEnabled: Boolean
        get() = when(val f = featureCountryConfiguration) {
            is FeatureConfiguration.JsonFlagFeatureConfiguration -> featureFlagManager.isEnabled(featureFlag)
            is FeatureConfiguration.DebugPreferencesConfiguration -> f.isEnabled
            is FeatureConfiguration.UnsafeCountryConfiguration -> true
        }

    /**
     * The featureKey parameter shadows the constructor property, so composite reads use the
     * caller's key, not this delegate's own key.
     */
    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String
    ): Boolean {
        // Reading value first skips the dispatcher switch when already ready; otherwise first { it
        // } suspends until the flow holds true, with no timeout.
        if (!isReadyToBeQueried().value) {
            withContext(dispatchers.default) {
                isReadyToBeQueried().first { it }
            }
        }
        // A null from the manager becomes false, so callers cannot tell a missing composite value
        // from a stored false.
        return featureManagement.getCompositeBoolean(featureKey, compositeKey) ?: false
    }

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int {
        if (!isReadyToBeQueried().value) {
            withContext(dispatchers.default) {
                isReadyToBeQueried().first { it }
            }
        }
        return featureManagement.getCompositeInt(featureKey, compositeKey) ?: -1
    }

    override suspend fun getCompositeStringSafe(
        featureKey: String,
        compositeKey: String
    ): String {
        if (!isReadyToBeQueried().value) {
            withContext(dispatchers.default) {
                isReadyToBeQueried().first { it }
            }
        }
        return featureManagement.getCompositeString(featureKey, compositeKey) ?: "NOT FOUND"
    }

    /**
     * Reads without waiting for readiness, and the Safe variant calls this once the flow is true,
     * so both share the same fallback.
     */
    @Deprecated("Use getFeatureBooleanSafe instead")
    override fun getFeatureBoolean(name: String): Boolean {
        return featureManagement.getBoolean(name) ?: false
    }

    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        if (!isReadyToBeQueried().value) {
            withContext(dispatchers.default) {
                isReadyToBeQueried().first { it }
            }
        }
        return getFeatureBoolean(name)
    }

    @Deprecated("Use getFeatureIntegerSafe instead")
    override fun getFeatureInteger(name: String): Int {
        return featureManagement.getInt(name) ?: -1
    }

    override suspend fun getFeatureIntegerSafe(name: String): Int {
        if (!isReadyToBeQueried().value) {
            withContext(dispatchers.default) {
                isReadyToBeQueried().first { it }
            }
        }
        return getFeatureInteger(name)
    }

    @Deprecated("Use getFeatureStringSafe instead")
    override fun getFeatureString(name: String): String {
        return featureManagement.getString(name) ?: "NOT FOUND"
    }

    override suspend fun getFeatureStringSafe(name: String): String {
        if (!isReadyToBeQueried().value) {
            withContext(dispatchers.default) {
                isReadyToBeQueried().first { it }
            }
        }
        return getFeatureString(name)
    }

    /**
     * With UnsafeCountryConfiguration the first operand is always true, so the result is just the
     * manager's boolean; comparing with == true turns a null reading into false.
     */
    override fun isFeatureEnabled(): Boolean {
        return isCountryConfigEnabled &&
                featureManagement.getBoolean(featureKey) == true
    }

    override suspend fun isFeatureEnabledSafe(): Boolean {
        if (!isReadyToBeQueried().value) {
            withContext(dispatchers.default) {
                isReadyToBeQueried().first { it }
            }
        }
        return isFeatureEnabled()
    }

    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return readyState.value
    }

    /**
     * Unlike the other safe reads, this always switches dispatcher and waits. Gives a null value
     * when the key has no evaluation or its type differs from the requested type.
     */
    override val team: Team?
        get() = (featureCountryConfiguration as? FeatureConfiguration.DebugPreferencesConfiguration)?.team

    /**
     * Evaluates all keys with a null argument and picks this delegate's featureKey from the
     * resulting map; the fallback result still carries the requested type, so callers can read the
     * type back either way.
     */
    override suspend fun peek(type: ValueType): EvaluationResult {
        withContext(dispatchers.default) {
            isReadyToBeQueried().first { it }
        }
        // The with(FeatureManager) block brings asInternal into scope as an extension on the
        // manager instance before evaluateAll is called.
        return with(FeatureManager) { featureManagement.asInternal() }.evaluateAll(null)[featureKey]?.takeIf {
            it.type == type
        } ?: EvaluationResult(null, type)
    }
}
