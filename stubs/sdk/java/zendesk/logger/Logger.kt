// Stand-in for the help-desk SDK's logger (zendesk.logger; no registry serves the help-desk SDK): it keeps
// whether the SDK may log; the stand-in itself writes no log.
package zendesk.logger

object Logger {

    @Volatile
    private var loggable: Boolean = false

    @JvmStatic
    fun setLoggable(loggable: Boolean) {
        this.loggable = loggable
    }

    /** An information line from the SDK, written to the device log only while the SDK may log. */
    @JvmStatic
    fun i(tag: String, message: String) {
        if (loggable) android.util.Log.i(tag, message)
    }
}
