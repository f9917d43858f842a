package contentclick

/**
 * Fired actions on the error dialog
 * @property onExit Triggered when the user hits the cancel action (exit)
 * @property onRetry Triggers one of the possible retry actions
 */
data class ErrorDialogActions(
    val onExit: () -> Unit,
    val onRetry: () -> Unit,
)
