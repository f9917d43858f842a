// Stand-ins for the chat SDK's public notification settings and templates (the SDK is not served; the tree's
// handlers name them). Their callers only pass them on.
package com.sendbird.android.channel

/** The app's global notification channel settings (colours, theme). */
class GlobalNotificationChannelSetting

/** A page of notification templates. */
class NotificationTemplateList
