package app.help.model

/**
 * Whether a Zendesk messaging session is being prepared: LOADING from the start of loading until
 * messaging is shown, NOT_LOADING otherwise (the help centre's chat button shows a spinner meanwhile).
 */
enum class ZendeskMessagingLoadingState {
    NOT_LOADING,
    LOADING
}
