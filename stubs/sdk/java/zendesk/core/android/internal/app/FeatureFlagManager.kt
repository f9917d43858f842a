// Stand-in for the help-desk messaging SDK (Zendesk messaging; no registry serves it), called members only.
// The SDK's feature flags (the stand-in has none).
package zendesk.core.android.internal.app

class FeatureFlagManager
