package app.order.model

import androidx.compose.runtime.Stable

/**
 * Both enabled and icon have defaults, so callers may leave them out.
 */
@Stable
data class DeliveryCodeTagUiModel(
    val label: Int,
    val deliveryCode: String,
    val enabled: Boolean = true,
    val icon: Int? = null,
    val trackImpression: () -> Unit,
    val onClick: () -> Unit,
    // the tag's click tracking, as the tag's preview gives it (nothing else sets it)
    val trackClick: () -> Unit = {},
)
