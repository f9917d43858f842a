package com.renvalio.di.bootstrapping.initializers

import android.content.SharedPreferences
import app.logging3.CrashLogger
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.di.bootstrapping.Initializer
import java.util.UUID

/**
 * Gives the installation its id once: kept in the app's preferences (INSTALLATION_ID: feature
 * evaluation, Instabug, settings) and, as INSTALL_ID, in the common preferences (API headers,
 * Kirk, analytics), as a country switch writes it back to both. An id already stored in either is
 * kept. Crash reports carry it as the user id.
 */
class InstallationIdInitializer(
    private val renvaLioPreferences: AppPreferences,
    private val commonSharedPreferences: SharedPreferences,
    private val crashLogger: CrashLogger,
) : Initializer {

    override val name: String
        get() = "InstallationIdInitializer"

    override fun initialize() {
        val installationId = renvaLioPreferences.installationId
            ?: commonSharedPreferences.getString(INSTALL_ID, null)?.takeIf { it.isNotEmpty() }
            ?: UUID.randomUUID().toString()
        if (renvaLioPreferences.installationId != installationId) {
            renvaLioPreferences.setInstallationId(installationId)
        }
        if (commonSharedPreferences.getString(INSTALL_ID, null) != installationId) {
            commonSharedPreferences.edit().putString(INSTALL_ID, installationId).apply()
        }
        crashLogger.setUserId(installationId)
    }

    private companion object {
        const val INSTALL_ID = "INSTALL_ID"
    }
}
