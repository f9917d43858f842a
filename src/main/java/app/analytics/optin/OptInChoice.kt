package app.analytics.optin

/**
 * User action to be used with [PushNotificationTracker.trackPromptSelected]
 * and [PushNotificationTracker.trackSystemSelected]
 *
 * @property ALLOW The user has chosen to allow push notifications
 * @property DENY The user has chosen to deny push notifications
 * @property LATER The user has chosen to decide later
 */
enum class OptInChoice { ALLOW, DENY, LATER }
