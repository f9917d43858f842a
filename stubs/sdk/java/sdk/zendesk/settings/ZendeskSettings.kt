// Stand-in for the help-desk messaging SDK (Zendesk messaging; no registry serves it), called members only.
package sdk.zendesk.settings

typealias ZendeskSettings = sdk.zendesk.Settings
