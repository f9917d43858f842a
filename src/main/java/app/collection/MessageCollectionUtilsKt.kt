package app.collection

import app.cache4.dispatchWithStackTrace
import app.chat.handlers.CachedApiResultHandler
import app.log.Logger2
import app.messageform.BaseMessage
import com.sendbird.android.exception.SendbirdException
import kotlin.math.max
import kotlin.math.min

// Latest (max) timestamp of this message list. 0 if empty.
internal fun Collection<BaseMessage>.latestTimestamp(): Long = computeLatestTs(this)

// Oldest (min) timestamp of this message list. Long.MAX_VALUE if empty.
internal fun Collection<BaseMessage>.oldestTimestamp(): Long = computeOldestTs(this)

internal fun CachedApiResultHandler.notifyInitializeError(initializeError: CollectionError) =
    dispatchInitializeError(this, initializeError)

/**
 * Checks if the message collection still needs to fetch more messages.
 *
 * Returns false if the list holds fewer messages than [fetchMax],
 * or if [endTs] lies within the timestamp range of the list.
 *
 * @param fetchMax The maximum number of messages to request.
 * @param endTs The timestamp to check against the list.
 */
internal fun List<BaseMessage>.shouldFillMore(
    fetchMax: Int,
    endTs: Long
): Boolean {
    return evaluateFillMore(this, fetchMax, endTs)
}

private fun computeLatestTs(messages: Collection<BaseMessage>): Long {
    Logger2.verbose("getLatestTs(). size: ${messages.size}")
    if (messages.isEmpty()) {
        return 0
    }
    // Only the ends are read, so the list must be ordered by timestamp in either direction. With
    // timestamps [10, 50, 30] this returns max(10, 30) = 30, not 50.
    val (firstMessage, lastMessage) = messages.first() to messages.last()
    Logger2.verbose("getLatestTs(). firstMessage: [${firstMessage.messageId}/${firstMessage.createdAt}], lastMessage: [${lastMessage.messageId}/${lastMessage.createdAt}]")
    return max(firstMessage.createdAt, lastMessage.createdAt)
}

private fun computeOldestTs(messages: Collection<BaseMessage>): Long {
    Logger2.verbose("getOldestTs(). size: ${messages.size}")
    if (messages.isEmpty()) {
        return Long.MAX_VALUE
    }
    // Only the ends are read, so the list must be ordered by timestamp. With timestamps [40, 5,
    // 30] this returns min(40, 30) = 30, not 5.
    val (firstMessage, lastMessage) = messages.first() to messages.last()
    Logger2.verbose("getOldest(). firstMessage: [${firstMessage.messageId}/${firstMessage.createdAt}], lastMessage: [${lastMessage.messageId}/${lastMessage.createdAt}]")
    return min(firstMessage.createdAt, lastMessage.createdAt)
}

private fun dispatchInitializeError(handler: CachedApiResultHandler, initializeError: CollectionError) {
    // This when is an expression over CollectionError, so adding an enum value will not compile
    // until it gets a message and code here.
    val (message, code) = when (initializeError) {
        CollectionError.COLLECTION_DISPOSED -> "Collection has been disposed." to 800600

        CollectionError.INVALID_INITIALIZATION -> "Collection is already initialized." to 800100
    }
    // Both callbacks fire, each with its own exception carrying the same message and code, so
    // neither callback ever waits for a result.
    handler.dispatchWithStackTrace {
        handler.onCachedResultReceived(null, SendbirdException(message, code))
        handler.onApiResultReceived(mutableListOf(), SendbirdException(message, code))
    }
}

private fun evaluateFillMore(
    list: List<BaseMessage>,
    requestLimit: Int,
    endTs: Long
): Boolean {
    Logger2.verbose("BaseMessageCollection::shouldFillMore(). list size=${list.size}, requestLimit: $requestLimit, endTs=$endTs")
    // A list shorter than the limit already holds everything available. With an empty list and a
    // limit of 0 the range runs from Long.MAX_VALUE to 0 and is empty, so the result is true.
    if (list.size < requestLimit) {
        return false
    }
    val timestampRange = list.timestampRange()
    // For timestamps 10, 20 and 30 with a limit of 3, an endTs of 40 gives true and an endTs of 25
    // gives false. Both bounds are inclusive.
    return endTs !in timestampRange
}

// Range from the oldest to the latest timestamp of the messages.
private fun Collection<BaseMessage>.timestampRange(): LongRange {
    return LongRange(computeOldestTs(this), computeLatestTs(this))
}
