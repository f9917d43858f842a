package com.garsatia.core.util.systemsettings

import android.content.Context
import android.provider.Settings

/** The device settings a fingerprint reports. */
interface SystemSettingsProvider {
    fun isAdbEnabled(): Boolean?

    fun isDeveloperModeEnabled(): Boolean?

    fun isAutoTimeEnabled(): Boolean?
}

/** Reads the global settings; a setting that cannot be read is null. */
class SystemSettingsProviderImpl(private val context: Context) : SystemSettingsProvider {
    private fun global(name: String): Boolean? =
        try {
            Settings.Global.getInt(context.contentResolver, name) != 0
        } catch (error: Exception) {
            null
        }

    override fun isAdbEnabled() = global(Settings.Global.ADB_ENABLED)

    override fun isDeveloperModeEnabled() = global(Settings.Global.DEVELOPMENT_SETTINGS_ENABLED)

    override fun isAutoTimeEnabled() = global(Settings.Global.AUTO_TIME)
}
