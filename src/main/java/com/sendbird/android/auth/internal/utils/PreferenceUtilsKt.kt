/*
 * Clears all stored preferences when the saved app id differs from the given one, including first
 * runs with nothing saved, then stores the new id.
 */
package com.sendbird.android.auth.internal.utils

import android.content.SharedPreferences
import app.log.Logger2

internal fun SharedPreferences.clearPreferencesIfAppIdChanged(appId: String) {
    val previousAppId = getString("PREFERENCE_KEY_APP_ID", null)
    if (previousAppId != appId) {
        Logger2.i("clear preferences because app id changed to $appId")
        edit().clear().putString("PREFERENCE_KEY_APP_ID", appId).apply()
    }
}
