/*
 * Supplies the log tag: IdentifyEventLogger's simple class name.
 */
package auth.tracking

internal object LogTags {
    val tag: String
        get() {
            return TAG
        }
    private val TAG = IdentifyEventLogger::class.java.simpleName
}
