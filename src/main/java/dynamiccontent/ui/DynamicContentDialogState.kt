/*
 * Either no dialog is shown, or a dialog is shown with its model.
 */
package dynamiccontent.ui

sealed interface DynamicContentDialogState {
    data object None : DynamicContentDialogState
    data class Dialog(val uiModel: DynamicContentDialogUiModel) : DynamicContentDialogState
}
