/*
 * Preview fixtures: a toast built from fixed snackbar data with a close action labelled "Close",
 * and the same toast wrapped in a full-width Surface.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val toastLambda: @Composable () -> Unit = {
    PieToast(PreviewSnackbarData(), dismissIcon = CloseAction.Close("Close"))
}

internal val surfaceLambda: @Composable () -> Unit = {
    Surface(Modifier.fillMaxWidth(), content = toastLambda)
}

/**
 * Message and action label are fixed and the duration is Indefinite; performAction and dismiss do
 * nothing, so a preview never changes state.
 */
internal class PreviewSnackbarData : SnackbarData {
    override val message: String = "Message"

    override val duration: SnackbarDuration = SnackbarDuration.Indefinite

    override val actionLabel: String = "Label"

    override fun performAction() {}

    override fun dismiss() {}
}
