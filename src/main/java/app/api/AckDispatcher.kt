/*
 * Tracks requests sent over the socket that still await an ack, keyed by request id, and reports
 * each outcome to the caller's callback. add2 registers a request and starts its timeout timer. An
 * ack (ackReceived2), an error (error2), the timeout, socketDisconnected or cancelAll takes the
 * entry out of pendingAcks and finishes it with success or failure. A batched ack also completes
 * every pending request whose numeric id is older than the ack's own id or payload.
 */
package app.api

import app.auth2.AppContext
import app.commandbase.Command
import app.commandbase.WsCommand
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.auth.internal.utils.ScheduledTimer
import com.sendbird.android.auth.internal.utils.Seconds
import com.sendbird.android.exception.SendbirdAckTimeoutException
import com.sendbird.android.exception.SendbirdException
import app.log.Logger2
import java.util.concurrent.ConcurrentHashMap

internal class AckDispatcher constructor(val context: AppContext) {

    private inner class PendingAck(
        val requestId: String,
        private val handler: ResultCallback<Command>,
        val rawRequest: String,
        val cancelOnSocketDisconnection: Boolean,
    ) {
        /**
         * Building a PendingAck starts its timer, so registering a request arms its timeout. The
         * delay is options().ackTimeout wrapped in Seconds and read as millis.
         */
        private val timeoutTask = ScheduledTimer(
            "arm-rh",
            Seconds(context.options().ackTimeout).millis.value,
            ::onTimeout
        ).also { it.start() }

        /**
         * The timer is stopped before the handler runs, so a request that has already been
         * answered does not also time out later.
         */
        fun finish(result: Response2<Command>, mayInterruptIfRunning: Boolean = true) {
            timeoutTask.stop(mayInterruptIfRunning)
            handler.onResult(result)
        }

        private fun onTimeout(data: Any?) {
            Logger2.debug(">> AckDispatcher::onTimeout($requestId)")

            // An entry is finished only by the caller that removes it. If an ack removed it first,
            // remove returns null and the timeout does nothing. The timer is not interrupted,
            // because this code runs from that timer.
            pendingAcks.remove(requestId)?.finish(
                Response2.Failure(
                    SendbirdAckTimeoutException(
                        "ack timeout[$rawRequest]",
                    ),
                ),
                mayInterruptIfRunning = false,
            )
        }
    }

    /**
     * Shared by the timer callbacks and every public method, each of which removes entries by
     * request id.
     */
    private val pendingAcks = ConcurrentHashMap<String, PendingAck>()

    private fun completePending(
        requestId: String,
        command: Command,
    ): Boolean {
        val pending = pendingAcks.remove(requestId)
        if (pending != null) {
            val responseId = command.requestId
            // A response that was matched by payload may carry no request id. It gets one before
            // it reaches the caller.
            if (responseId.isNullOrEmpty()) {
                command.ensureRequestId()
            }

            // Returns true only when an entry was pending under this id.
            pending.finish(Response2.Success(command))

            return true
        }

        return false
    }

    /**
     * Determines whether this request id, read as a timestamp, is older than the one carried by [command]
     * (its request id, or else its payload).
     */
    private fun String.isExpired(command: Command): Boolean {
        // The ack's request id is used if present, otherwise its payload. If either side is not a
        // number, nothing counts as expired. For example, a pending "1000" against a batched ack
        // payload of "1500" is expired, while a pending "2000" is not.
        val timestampString = command.requestId ?: command.payload

        val timestampFromPayload = timestampString.toLongOrNull()
            ?: return false

        val requestTimestamp = this.toLongOrNull()
            ?: return false

        return requestTimestamp < timestampFromPayload
    }

    private fun expireAck(
        requestId: String,
        exceptionMessage: (PendingAck) -> String,
    ): Boolean {
        // Returns true only when an entry was pending. The failure message is built from that
        // entry, for example from its raw request.
        val pending = pendingAcks.remove(requestId)
        if (pending != null) {
            pending.finish(
                Response2.Failure(
                    SendbirdAckTimeoutException(
                        message = exceptionMessage(pending)
                    ),
                ),
            )

            return true
        }

        return false
    }

    private fun dispatchBatchedAck2(
        command: Command,
        requestId: String,
    ) {
        // Commands that are not batched acks change nothing here.
        if (command.commandType.isBatchedAck()) {
            Logger2.debug(">> AckDispatcher::dispatchBatchedAck($requestId), command: ${command.commandType}")

            // The keys are copied first, so completions removing entries do not disturb the
            // iteration. The id already completed directly in ackReceived2 is no longer among
            // them.
            val requests = pendingAcks.keys.map { it }

            requests
                .filter {
                    // Each expired request is completed with the same batched command as its
                    // success result.
                    it.isExpired(command)
                }
                .forEach {
                    completePending(
                        requestId = it,
                        command = command,
                    )
                }
        }
    }

    fun ackReceived2(command: Command): Boolean {
        Logger2.debug(">> AckDispatcher::ackReceived(${command.requestId}), in payload: ${command.payload}")

        // A request id is used first. Without one, the payload stands in when the command type
        // requires an ack and the payload is non-empty. Otherwise the method returns false and no
        // entry changes.
        val requestId = command.requestId ?: if (command.commandType.isAckRequired() && command.payload.isNotEmpty()) {
            // Without a request id, the ACK is matched by the command's payload
            // if the given command requires ack.
            command.payload
        } else {
            return false
        }

        // The direct match is tried first, then the batch sweep. The result reflects only the
        // direct match.
        val result = completePending(requestId, command)
        dispatchBatchedAck2(command, requestId)
        return result
    }

    fun add2(
        command: WsCommand,
        responseHandler: ResultCallback<Command>,
    ) {
        Logger2.debug(">> AckDispatcher::add(${command.requestId})")

        // Entries are keyed by the command's request id, which later acks, errors and timeouts use
        // to find them.
        pendingAcks[command.requestId] = PendingAck(
            requestId = command.requestId,
            handler = responseHandler,
            rawRequest = command.rawRequest,
            cancelOnSocketDisconnection = command.cancelOnSocketDisconnection,
        )
    }

    fun cancelAll() {
        Logger2.debug(">> AckDispatcher::cancelAll")
        // The values are copied and the map is cleared, so any ack arriving later finds nothing.
        // Each copied entry is then failed and its timer stopped.
        val pendingRequests = pendingAcks.values.toList()
        pendingAcks.clear()
        pendingRequests.forEach {
            it.finish(
                Response2.Failure(
                    SendbirdAckTimeoutException(
                        message = "Request[${it.rawRequest}] was interrupted before receiving ack from the server. Maybe the connection was closed.",
                    ),
                ),
            )
        }
    }

    fun error2(requestId: String, e: SendbirdException) {
        Logger2.debug(">> AckDispatcher::error($requestId)")
        // An id with no pending entry is ignored.
        val pending = pendingAcks.remove(requestId)
        pending?.finish(
            Response2.Failure(
                e,
            ),
        )
    }

    fun socketDisconnected() {
        Logger2.debug(">> AckDispatcher::socketDisconnected")
        // Only requests flagged cancelOnSocketDisconnection fail here. The others stay pending
        // until an ack or their timeout. expireAck removes by id, so an entry completed in the
        // meantime is not finished twice.
        pendingAcks.values.toList().filter {
            it.cancelOnSocketDisconnection
        }.forEach {
            expireAck(
                requestId = it.requestId,
                exceptionMessage = { pending ->
                    "Request[${pending.rawRequest}] was interrupted before receiving ack from the server. Maybe the connection was closed."
                },
            )
        }
    }
}
