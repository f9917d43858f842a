package app.analytics.optin

/**
 * Location of the push notification opt-in prompt to be used with [PushNotificationTracker.trackSystemSelected]
 * and [PushNotificationTracker.trackPromptSelected]
 *
 * @property ONBOARDING The opt-in prompt is being displayed as part of the onboarding flow
 * @property AFTER_ORDER The opt-in prompt is being displayed after the end of the order flow
 */
enum class OptInPlacement { ONBOARDING, AFTER_ORDER }
