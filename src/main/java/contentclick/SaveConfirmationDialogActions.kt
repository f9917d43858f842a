package contentclick

/**
 * Fired actions on the save confirmation dialog
 * @property onConfirmSaveButtonClick Triggered when the user hits the save action
 * @property onCancelSaveButtonClick Triggered when the user hits the cancel action
 * @property onLinkClick Triggered when a link on the message is clicked
 * @property onDismiss Triggered when the dialog is dismissed
 */
data class SaveConfirmationDialogActions(
    val onConfirmSaveButtonClick: () -> Unit,
    val onCancelSaveButtonClick: () -> Unit,
    val onLinkClick: () -> Unit,
    val onDismiss: () -> Unit,
)
