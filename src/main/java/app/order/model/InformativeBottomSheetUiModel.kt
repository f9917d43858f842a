/*
 * Holds illustration, title and body resource ids for an informative bottom sheet; the nested enum
 * names four sheet kinds, which this model itself doesn't store.
 */
package app.order.model

import androidx.compose.runtime.Stable

@Stable
data class InformativeBottomSheetUiModel(
    val illustrationId: Int,
    val title: Int,
    val body: Int,
) {
    enum class InformativeBottomSheetKind {
        MARKETPLACE_ORDER_INFO_BOTTOM_SHEET,
        MARKETPLACE_GROCERY_ORDER_INFO,
        POOLED_ORDER_INFO_ANOTHER_ORDER,
        POOLED_ORDER_INFO_YOUR_ORDER
    }
}
