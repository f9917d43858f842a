/*
 * Returns one random identifier kept in private shared preferences, creating and storing it on the
 * first request.
 */
package com.sendbird.android.auth.stat

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

internal class DeviceIdProvider(context: Context) {
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("com.sendbird.sdk.messaging.stats_info_preference", Context.MODE_PRIVATE)
    }

    fun getDeviceId(): String {
        // apply() writes asynchronously, so a new ID is returned before it is persisted.
        return preferences.getString("PREFERENCE_KEY_STAT_DEVICE_ID", null) ?: run {
            UUID.randomUUID().toString().also { deviceId ->
                preferences.edit()
                    .putString("PREFERENCE_KEY_STAT_DEVICE_ID", deviceId)
                    .apply()
            }
        }
    }
}
