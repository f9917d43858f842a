/*
 * Lists the actions the Zendesk chatbot screen reports to its caller.
 */
package chatbot

sealed interface HelpChatbotUiAction {
    data object OnErrorMessageDismissed : HelpChatbotUiAction
}
