/*
 * Turns dynamic content into dialog state. A dialog template becomes a Dialog built by
 * DialogUiModelFactory, passing along the same performing action and dispatch callback, and
 * NoTemplate becomes None.
 */
package app.dialogs

import dynamiccontent.DynamicContentActionType as ActionType2
import dynamiccontent.model.DialogAction
import dynamiccontent.model.DynamicContent
import dynamiccontent.model.DynamicContentValue
import dynamiccontent.ui.DynamicContentDialogState

class DynamicContentMapper(private val dynamicContentDialogUiModelFactory: DialogUiModelFactory) {

    fun toUiModel(
        dynamicContent: DynamicContent,
        performingAction: DialogAction?,
        dispatchAction: (action: DialogAction, reason: ActionType2) -> Unit,
    ): DynamicContentDialogState {
        // The when has no else branch, so it must cover every DynamicContentValue case; a new case
        // will not compile until it is handled here.
        return when (val value = dynamicContent.value) {

            is DynamicContentValue.DialogTemplate -> {
                DynamicContentDialogState.Dialog(
                    uiModel = dynamicContentDialogUiModelFactory.toDialogUiModel(
                        dialog = value,
                        performingAction = performingAction,
                        dispatchAction = dispatchAction
                    )
                )
            }

            DynamicContentValue.NoTemplate -> DynamicContentDialogState.None
        }
    }
}
