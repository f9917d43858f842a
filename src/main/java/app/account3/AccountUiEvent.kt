/*
 * One-off UI events: navigate back, or show an update result's message.
 */
package app.account3

sealed interface AccountUiEvent {
    data object NavigateBack : AccountUiEvent

    data class ShowMessage(val data: UpdateResult) : AccountUiEvent
}
