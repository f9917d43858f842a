package com.renvalio.di.bootstrapping.initializers

import android.app.Application
import app.config2.getInstallSource
import app.logging3.CrashLogger
import com.renvalio.app.prefs.DebugPreferences
import com.renvalio.di.bootstrapping.Initializer

/**
 * Puts the package that installed the app (the store, or the debug override) on crash reports. A
 * failed look-up is logged and leaves the key unset.
 */
class InstallerInfoInitializer(
    private val application: Application,
    private val debugPreferences: DebugPreferences,
    private val crashLogger: CrashLogger,
) : Initializer {

    override val name: String
        get() = "InstallerInfoInitializer"

    override fun initialize() {
        getInstallSource(application, debugPreferences)
            .onSuccess { installer -> crashLogger.setCustomKey(CrashLogger.CrashLogKey.INSTALLER_PACKAGE, installer) }
            .onFailure { crashLogger.logHandledException(it) }
    }
}
