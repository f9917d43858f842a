/*
 * Wraps send and progress handlers so that each overridden callback goes through
 * dispatchWithStackTrace, which moves it off the reporting thread. Each callback forwards its
 * arguments unchanged.
 */
package app.cache4

import com.sendbird.android.exception.SendbirdException
import app.chat.handlers.FileSendProgressHandler
import app.chat.handlers.FileUploadProgressHandler
import app.chat.handlers.MessageSendHandler
import app.messageform.FileMessage2

/**
 * The stack trace added to a failing callback is the one taken when this wrapper is invoked,
 * meaning the code that reported the result, not the place where wrapCompletion was called.
 */
internal fun MessageSendHandler.wrapCompletion(): MessageSendHandler =
    MessageSendHandler { message, e ->
        dispatchWithStackTrace {
            onMessageSent(message, e)
        }
    }

/**
 * Progress updates and the final onMessageSent take the same dispatch route, so both reach the
 * wrapped handler on the same kind of thread.
 */
internal fun FileSendProgressHandler.wrapProgress(): FileSendProgressHandler =
    object : FileSendProgressHandler {
        override fun onTotalProgressUpdated(
            bytesSent: Int,
            totalBytesSent: Int,
            totalBytesToSend: Int
        ) = this@wrapProgress.dispatchWithStackTrace {
            this.onTotalProgressUpdated(bytesSent, totalBytesSent, totalBytesToSend)
        }

        override fun onMessageSent(message: FileMessage2?, e: SendbirdException?) =
            this@wrapProgress.dispatchWithStackTrace { this.onMessageSent(message, e) }
    }

/**
 * Follows the same pattern as wrapProgress. reqId is passed through as it is, including null.
 */
internal fun FileUploadProgressHandler.wrapFileProgress(): FileUploadProgressHandler =
    object : FileUploadProgressHandler {
        override fun onFileProgressUpdated(
            reqId: String?,
            bytesSent: Int,
            totalBytesSent: Int,
            totalBytesToSend: Int
        ) = this@wrapFileProgress.dispatchWithStackTrace {
            this.onFileProgressUpdated(reqId, bytesSent, totalBytesSent, totalBytesToSend)
        }

        override fun onMessageSent(message: FileMessage2?, e: SendbirdException?) =
            this@wrapFileProgress.dispatchWithStackTrace { this.onMessageSent(message, e) }
    }
