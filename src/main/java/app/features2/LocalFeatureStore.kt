/*
 * Answers feature lookups from an in-memory map of overrides, returning a value only when the
 * stored entry has the requested type, and null otherwise. Composite lookups expect the feature's
 * entry to be a map and read the composite key from it, with the same type check. Every getter
 * ignores its override properties argument. refresh and init do nothing, and observeChanges always
 * reports enabled through a state flow that starts at true.
 */
package app.features2

import app.evaluation.FeatureManager
import app.evaluation.Properties
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Empty implementation of [FeatureManager] that will always return null.
 */
object LocalFeatureStore : FeatureManager {

    /**
     * Values are Boolean, Int, String, or a map of composite keys to such values. A type mismatch
     * yields null rather than an exception.
     */
    private val overrides: MutableMap<String, Any> = mutableMapOf()
    private val enabledFlow = MutableStateFlow(true)
    private val enabledState = enabledFlow.asStateFlow()

    override fun getBoolean(key: String, override: Properties?): Boolean? {
        return when (val local = overrides[key]) {
            is Boolean -> local
            else -> null
        }
    }

    override fun getInt(key: String, override: Properties?): Int? {
        return when (val local = overrides[key]) {
            is Int -> local
            else -> null
        }
    }

    override fun getString(key: String, override: Properties?): String? {
        return when (val local = overrides[key]) {
            is String -> local
            else -> null
        }
    }

    override fun getCompositeBoolean(
        featureKey: String,
        compositeKey: String,
        override: Properties?
    ): Boolean? {
        return when (val local = overrides[featureKey]) {
            is Map<*, *> -> {
                // Example: if the entry is mapOf("a" to 1), getCompositeBoolean for "a" finds an
                // Int and returns null, while getCompositeInt returns 1.
                when (val remoteValue = local[compositeKey]) {
                    is Boolean -> remoteValue
                    else -> null
                }
            }
            else -> null
        }
    }

    override fun getCompositeInt(
        featureKey: String,
        compositeKey: String,
        override: Properties?
    ): Int? {
        return when (val local = overrides[featureKey]) {
            is Map<*, *> -> {
                when (val remoteValue = local[compositeKey]) {
                    is Int -> remoteValue
                    else -> null
                }
            }
            else -> null
        }
    }

    override fun getCompositeString(
        featureKey: String,
        compositeKey: String,
        override: Properties?
    ): String? {
        return when (val local = overrides[featureKey]) {
            is Map<*, *> -> {
                when (val remoteValue = local[compositeKey]) {
                    is String -> remoteValue
                    else -> null
                }
            }
            else -> null
        }
    }

    override suspend fun refresh() {

    }

    override suspend fun init() {

    }

    override fun observeChanges(): StateFlow<Boolean> {
       // Because the flow starts at true, a caller waiting for the first true value resumes at
       // once.
       return enabledState
    }

    private val clientOverride = Properties("client", emptySet())
}
