// Stand-ins for the chat SDK's public notification settings and templates (the SDK is not served; the
// project's handlers name them). Built from the server's answer, whose JSON they keep; their callers only
// pass them on.
package com.sendbird.android.channel

import com.google.gson.JsonObject

/** The app's global notification channel settings (colours, theme). */
class GlobalNotificationChannelSetting(val json: JsonObject)

/** A page of notification templates. */
class NotificationTemplateList(val json: JsonObject)
