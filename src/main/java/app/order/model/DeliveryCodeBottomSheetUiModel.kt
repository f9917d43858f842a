/*
 * Carries a delivery-code bottom sheet's header, body resource id and impression callback.
 */
package app.order.model

import androidx.compose.runtime.Stable

@Stable
data class DeliveryCodeBottomSheetUiModel(
    val headerText: String,
    val body: Int,
    val trackImpression: () -> Unit
)
