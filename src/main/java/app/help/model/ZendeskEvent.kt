package app.help.model

/**
 * What starting Zendesk messaging reports to the help screens: the two start failures show the
 * initialisation error message, NoAgentsAvailable and None show nothing.
 */
sealed interface ZendeskEvent {
    data object InitialisationError : ZendeskEvent
    data object NoChannelKey : ZendeskEvent
    data object NoAgentsAvailable : ZendeskEvent
    data object None : ZendeskEvent
}
