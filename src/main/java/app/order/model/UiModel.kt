/*
 * Sealed marker type, so every implementation must sit in this package and module.
 */
package app.order.model

import androidx.compose.runtime.Stable

@Stable
sealed interface UiModel
