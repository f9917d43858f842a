/*
 * Adapts a toast builder to Compose snackbar visuals: the message and action label come from the
 * builder, while the dismiss action is always present and the duration is always indefinite.
 */
package com.privomex.pie2.components

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

class ToastSnackbarVisuals internal constructor(
    builder: CustomSnackbar.Companion.Builder
) : SnackbarVisuals {
    override val actionLabel: String? = builder.action?.label
    override val message: String = builder.message
    override val withDismissAction: Boolean = true
    override val duration: SnackbarDuration = SnackbarDuration.Indefinite
}
