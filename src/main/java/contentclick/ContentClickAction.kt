/*
 * Closed set of user actions on the content screen, so a handler can match them all; the two retry
 * actions sit under a nested sealed type.
 */
package contentclick

import android.content.Context

sealed class ContentClickAction {
    data class ItemSelected(val productType: ProductType, val item: ExclusionState) : ContentClickAction()
    data object SaveButtonPressed : ContentClickAction()
    data object ConfirmSave : ContentClickAction()
    data object DismissConfirmationDialog : ContentClickAction()
    data object CancelSaveConfirmation : ContentClickAction()
    data object LinkClicked : ContentClickAction()
    /**
     * Holds an Android Context next to the ElroRoDestination, so equality of this data class also
     * depends on the Context.
     */
    data class Navigate(
        val context: Context,
        val navigationEvent: ElroRoDestination
    ) : ContentClickAction()

    sealed class RetryAction : ContentClickAction() {
        data class Load(val stateToRetry: ElroRoContent) : RetryAction()
        data class Update(val stateToRetry: ElroRoContent) : RetryAction()
    }
}
