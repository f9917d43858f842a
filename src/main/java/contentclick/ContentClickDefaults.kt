/*
 * Default ContentClickActions in which every callback, including all four dialog callbacks, is a
 * private function that does nothing.
 */
package contentclick

val defaultActions = ContentClickActions(
    onItemSelected = ::noOpItemSelected,
    onSaveButtonPressed = ::noOpSaveButtonPressed,
    saveConfirmationDialogActions = SaveConfirmationDialogActions(
        onConfirmSaveButtonClick = ::noOpConfirmSave,
        onDismiss = ::noOpDismissDialog,
        onCancelSaveButtonClick = ::noOpCancelSave,
        onLinkClick = ::noOpLinkClicked
    )
)

/**
 * The parameters go unused but must match the (ProductType, ExclusionState) signature for the
 * function reference.
 */
private fun noOpItemSelected(productType: ProductType, exclusionState: ExclusionState) {}

private fun noOpSaveButtonPressed() {}

private fun noOpConfirmSave() {}

private fun noOpDismissDialog() {}

private fun noOpCancelSave() {}

private fun noOpLinkClicked() {}
