/*
 * Detects GTM tags fired outside the expected window around SDK startup. The companion's flag and
 * block are shared by every instance. trigger() sets the flag and runs whatever block currently
 * holds. invoke() swaps in a reporting block, reports if a trigger came before it, then obtains
 * the GtmCustomTagManager instance.
 */
package com.renvalio.analytics.gtm

import app.logging3.CrashLogger
import com.renvalio.analytics.AnalyticsTools
import java.util.concurrent.atomic.AtomicBoolean

class BootstrapGtmSdk(private val analyticsTools: AnalyticsTools, private val crashLogger: CrashLogger) {
    companion object {
        /**
         * Nothing here resets the flag, so once set it stays set for the process.
         */
        private val flag = AtomicBoolean(false)
        /**
         * Volatile makes the block assigned in invoke() visible to trigger() calls on other
         * threads.
         */
        @Volatile
        private var block: () -> Unit = { }

        fun trigger() {
            flag.set(true)
            block()
        }
    }

    operator fun invoke() {
        block = {
            crashLogger.logHandledException( // every later trigger() is reported as a possibly broken GTM setup
                exception = Exception("GTM might be broken. Please check if analytics are being fired correctly.")
            )
        }

        if (flag.get()) { // trigger() already ran before the SDK was bootstrapped
            crashLogger.logHandledException(
                IllegalStateException("GTM tag triggered before the application was ready to process it")
            )
        }

        GtmCustomTagManager.getInstance(analyticsTools)
    }
}
