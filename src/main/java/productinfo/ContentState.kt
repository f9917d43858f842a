/*
 * States of a product info screen: Success carries items, Empty carries fallback allergen info,
 * and Error carries no content. Loading holds nothing, and every other state carries the report
 * feature flag.
 */
package productinfo

import kotlinx.collections.immutable.ImmutableList

sealed class ContentState {
    data class Success(
        val data: ImmutableList<ProductInfoItem>,
        val isContentReportFeatureEnabled: Boolean,
    ) : ContentState()
    data class Empty(
        val defaultContent: AllergenInfo,
        val isContentReportFeatureEnabled: Boolean,
    ) : ContentState()
    object Loading : ContentState()

    data class Error(
        val isContentReportFeatureEnabled: Boolean,
    ) : ContentState()
}
