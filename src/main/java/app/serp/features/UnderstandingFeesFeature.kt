/*
 * Reads config for "feature_serp_info_config_01" from a delegate built by createCountryFeature and
 * adds typed helpers on top of the forwarded Feature members. Three helpers read composite strings
 * under different sub keys and map the "NOT FOUND" sentinel to an empty Option. The fourth returns
 * a composite boolean as it comes. All helpers suspend, because they call the Safe composite
 * getters.
 */
package app.serp.features

import androidx.compose.runtime.internal.StabilityInferred
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import fp.fromNullable
import functional.types.Option2 as Option

@StabilityInferred(parameters = 0)
class UnderstandingFeesFeature(factory: FeatureFactory) : Feature {
    private val delegate = factory.createCountryFeature(FEATURE_NAME)

    // "NOT FOUND" is treated as no value
    suspend fun getHelpCenterEntryId(): Option<String> = getCompositeStringSafe(
        FEATURE_NAME,
        HELP_CENTER_ENTRY_ID_KEY
    ).takeIf { it != "NOT FOUND" }.fromNullable()

    /**
     * Follows the same steps with the entry type key: takeIf gives null for the sentinel, and
     * fromNullable builds the Option from that nullable result.
     */
    suspend fun getHelpCenterEntryType(): Option<String> = getCompositeStringSafe(
        FEATURE_NAME,
        HELP_CENTER_ENTRY_TYPE_KEY
    ).takeIf { it != "NOT FOUND" }.fromNullable()

    /**
     * A stored "Fees explained" comes back as a present Option, while "NOT FOUND" comes back
     * empty.
     */
    suspend fun getInfoSectionTitle(): Option<String> = getCompositeStringSafe(
        FEATURE_NAME,
        INFO_SECTION_TITLE_KEY
    ).takeIf { it != "NOT FOUND" }.fromNullable()

    /**
     * No sentinel is filtered here, so the delegate's boolean is passed straight through.
     */
    suspend fun shouldHideOnFilteredState(): Boolean = getCompositeBooleanSafe(
        FEATURE_NAME,
        HIDE_ON_FILTERED_STATE_KEY
    )

    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    override fun getFeatureString(name: String) = delegate.getFeatureString(name)
    override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)
    override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)

    override suspend fun peek(type: ValueType) = delegate.peek(type)

    override suspend fun getFeatureStringSafe(name: String) = delegate.getFeatureStringSafe(name)
    override suspend fun getFeatureIntegerSafe(name: String) = delegate.getFeatureIntegerSafe(name)
    override suspend fun getFeatureBooleanSafe(name: String) = delegate.getFeatureBooleanSafe(name)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeStringSafe(featureKey, compositeKey)
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeIntSafe(featureKey, compositeKey)
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override fun isFeatureEnabled(): Boolean = delegate.isFeatureEnabled()
    override suspend fun isFeatureEnabledSafe(): Boolean = delegate.isFeatureEnabledSafe()

    companion object {
        // Serves both to build the delegate and as the featureKey of every composite lookup, so
        // changing it moves both together.
        private const val FEATURE_NAME = "feature_serp_info_config_01"

        private const val HELP_CENTER_ENTRY_ID_KEY = "helpCenterEntryId"
        private const val HELP_CENTER_ENTRY_TYPE_KEY = "helpCenterEntryType"
        private const val INFO_SECTION_TITLE_KEY = "infoSectionTitle"
        private const val HIDE_ON_FILTERED_STATE_KEY = "shouldHideOnFilteredState"
    }
}
