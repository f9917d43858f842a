// Stand-in for the help-desk messaging SDK (Zendesk messaging; no registry serves it), called members only.
// The SDK's own event tracking (the stand-in sends nothing).
package sdk.zendesk.events

class EventTracker
