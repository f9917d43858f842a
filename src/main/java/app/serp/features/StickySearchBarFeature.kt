/*
 * Reads the string feature "feature_serp_sticky_search_bar" and turns it into two mode checks. It
 * also forwards every Feature override unchanged to a delegate built by createCountryFeature. Each
 * mode check reads the string under the same name the delegate was built with and compares it to
 * one value of the private StickySearchMode enum.
 */
package app.serp.features

import androidx.compose.runtime.internal.StabilityInferred
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory

@StabilityInferred(parameters = 0)
class StickySearchBarFeature(factory: FeatureFactory) : Feature {
    private val delegate = factory.createCountryFeature(FEATURE_NAME)

    /**
     * One string is compared against two different constants, so at most one of the two checks is
     * true. For example, "sticky_search_bar" gives false here and true in isStickySearchBar, and
     * any unlisted value makes both false.
     */
    fun isStickySearchAndHideAddressBar(): Boolean =
        getFeatureString(FEATURE_NAME) == StickySearchMode.STICKY_SEARCH_AND_HIDE_ADDRESS_BAR.value

    /**
     * Reads through this class's own non-suspending getFeatureString, which forwards to the
     * delegate.
     */
    fun isStickySearchBar(): Boolean =
        getFeatureString(FEATURE_NAME) == StickySearchMode.STICKY_SEARCH_BAR.value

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

    /**
     * These strings must match the feature value exactly, because the checks use plain equality
     * with no trimming or case folding.
     */
    private enum class StickySearchMode(val value: String) {
        STICKY_SEARCH_BAR("sticky_search_bar"),
        STICKY_SEARCH_AND_HIDE_ADDRESS_BAR("sticky_search_and_hide_address_bar")
    }

    companion object {
        private const val FEATURE_NAME = "feature_serp_sticky_search_bar"
    }
}
