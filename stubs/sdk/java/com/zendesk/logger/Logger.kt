// Stand-in for the help-desk SDK's logger (com.zendesk.logger; no registry serves the help-desk SDK): it keeps
// whether the SDK may log; the stand-in itself writes no log.
package com.zendesk.logger

object Logger {

    @Volatile
    private var loggable: Boolean = false

    @JvmStatic
    fun setLoggable(loggable: Boolean) {
        this.loggable = loggable
    }
}
