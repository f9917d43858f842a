/*
 * Callbacks for item selection, save, and the save confirmation dialog.
 */
package contentclick

data class ContentClickActions(
    val onItemSelected: (ProductType, ExclusionState) -> Unit,
    val onSaveButtonPressed: () -> Unit,
    val saveConfirmationDialogActions: SaveConfirmationDialogActions
)
