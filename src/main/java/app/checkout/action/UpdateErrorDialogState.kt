/*
 * Event carrying a new error-dialog model, with its equality and hash taken from that model.
 */
package app.checkout.action

import app.checkout.DialogUiModel

internal class UpdateErrorDialogState(val dialogState: DialogUiModel) : CustomerDetailsUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateErrorDialogState) return false

        // Whether two updates compare equal depends entirely on DialogUiModel.equals.
        if (dialogState != other.dialogState) return false

        return true
    }

    override fun hashCode(): Int {
        return dialogState.hashCode()
    }

    override fun toString(): String {
        return "UpdateErrorDialogState(dialogState=$dialogState)"
    }
}
