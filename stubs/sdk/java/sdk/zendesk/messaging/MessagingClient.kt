// Stand-in for the help-desk messaging SDK (Zendesk messaging; no registry serves it), called members only.
package sdk.zendesk.messaging

typealias MessagingClient = sdk.zendesk.Messaging
