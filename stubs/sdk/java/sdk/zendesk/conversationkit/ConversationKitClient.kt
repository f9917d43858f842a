// Stand-in for the help-desk messaging SDK (Zendesk messaging; no registry serves it, W6), called members only.
package sdk.zendesk.conversationkit

typealias ConversationKitClient = sdk.zendesk.ConversationKitClient
