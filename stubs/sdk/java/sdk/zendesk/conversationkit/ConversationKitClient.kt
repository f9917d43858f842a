// Stand-in for the help-desk messaging SDK (Zendesk messaging; no registry serves it), called members only.
package sdk.zendesk.conversationkit

typealias ConversationKitClient = sdk.zendesk.ConversationKitClient
