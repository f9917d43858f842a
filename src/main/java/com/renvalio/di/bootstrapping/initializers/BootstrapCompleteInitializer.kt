package com.renvalio.di.bootstrapping.initializers

import app.logging3.CrashLogger
import initializers.Initializer

/**
 * Last initializer of the list: records in the crash logs that start-up has finished.
 */
class BootstrapCompleteInitializer(
    private val crashLogger: CrashLogger,
) : Initializer {

    override fun initialize() {
        crashLogger.setCustomKey(CrashLogger.CrashLogKey.BOOTSTRAP_READY, true)
    }
}
