// Stand-in for the help-desk messaging SDK (Zendesk messaging; no registry serves it), called members only.
// The SDK's remote feature flags (the stand-in has none).
package sdk.zendesk.flags

class FeatureFlagsSource
