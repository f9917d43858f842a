/*
 * Holds file helpers and a dispatch wrapper. getMimeType maps the path's extension to a MIME type.
 * dispatchWithStackTrace sends a callback to the chat session's dispatcher once ChatManager is
 * initialized, and to runOnUiThread before that. fileSize reads the length on a single-thread
 * executor that is created for the call and shut down afterwards.
 */
package app.cache4

import android.webkit.MimeTypeMap
import chat.manager.ChatManager
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.internal.utils.runOnUiThread
import app.log.Logger2
import java.io.File
import java.util.concurrent.Callable

internal fun File.getMimeType(): String {
    val extension = MimeTypeMap.getFileExtensionFromUrl(this.absolutePath)
    val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    // An unknown or missing extension gives an empty string, not null.
    return type ?: ""
}

// Runs the action for a non-null receiver; errors thrown by it carry the caller's stack trace as well.
internal fun <T> T?.dispatchWithStackTrace(action: T.() -> Unit) {
    // The stack is captured here, on the calling thread, because inside the dispatched block only
    // the worker's frames remain. The caller's frames are appended after the exception's own
    // frames.
    val cause = Thread.currentThread().stackTrace
    when (this) {
        null -> Unit
        else -> if (ChatManager.isInitialized) {
            ChatManager.chatMainInstance.session.dispatcher.dispatch {
                try {
                    action(this@dispatchWithStackTrace)
                } catch (e: Throwable) {
                    e.stackTrace = e.stackTrace + cause
                    throw e
                }
            }
        } else {
            runOnUiThread(action) {
                try {
                    it(this@dispatchWithStackTrace)
                } catch (e: Throwable) {
                    e.stackTrace = e.stackTrace + cause
                    throw e
                }
            }
        }
    }
}

internal fun File.fileSize(): Int {
    val executorService = ExecutorFactory.newSingleThreadExecutor("fi-sz")
    return try {
        val future = executorService.submit(Callable { length().toInt() })
        // get() blocks until the length is read. Any exception is logged and the size is reported
        // as 0.
        future.get()
    } catch (e: Exception) {
        Logger2.error("Failed to calculate the file size", e)
        0
    } finally {
        executorService.shutdown()
    }
}
