/*
 * Wraps the country feature keyed "menu_subcategories_v2_enabled" and also reads that key as a
 * string to choose an API path suffix. The suspend isFeatureEnabledSafe is derived from that
 * suffix instead of being forwarded, while the synchronous isFeatureEnabled still forwards the
 * wrapped feature's own answer. All other members forward unchanged.
 */
package com.renvalio.experiment.fullstack

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

class MenuSubCategoriesFeature(factory: Feature.FeatureFactory) : Feature {

    /**
     * The same name serves both as the wrapped feature's key and as the string looked up in
     * getApiVersion.
     */
    private val feature: Feature =
        factory.createCountryFeature("menu_subcategories_v2_enabled")

    /**
     * Answers from the wrapped feature alone, not from the variant string, so the result need not
     * match isFeatureEnabledSafe.
     */
    override fun isFeatureEnabled(): Boolean {
        return feature.isFeatureEnabled()
    }

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean =
        feature.getFeatureBoolean(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int =
        feature.getFeatureInteger(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String =
        feature.getFeatureString(name)

    /**
     * True only when getApiVersion maps to a suffix. For example, "topLevelCategories" gives
     * "/v2_1", which is not empty, so the result is true, while an unrecognised string gives ""
     * and the result is false.
     */
    override suspend fun isFeatureEnabledSafe(): Boolean =
        getApiVersion().isNotEmpty()

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        feature.getFeatureBooleanSafe(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int =
        feature.getFeatureIntegerSafe(name)

    override suspend fun getFeatureStringSafe(name: String): String =
        feature.getFeatureStringSafe(name)

    override suspend fun peek(type: ValueType): EvaluationResult =
        feature.peek(type)

    override fun isReadyToBeQueried(): StateFlow<Boolean>
        = feature.isReadyToBeQueried()

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    // Maps the configured variant to an API path suffix; empty when no known variant is set.
    suspend fun getApiVersion(): String {
        // Matching uses exact, case-sensitive string equality. Any other value falls through to
        // the empty suffix, and that empty suffix is what switches the feature off in
        // isFeatureEnabledSafe.
        return when (getFeatureStringSafe("menu_subcategories_v2_enabled")) {
            "topLevelCategories" -> "/v2_1"
            "subCategoryStructure" -> "/v2_2"
            else -> ""
        }
    }

    companion object
}
