package order.tracking

import app.basket5.OrderMessage

/**
 * We use the TimeToken value to understand if this is a new message by comparing it to the TimeToken we have already seen.
 * If they are the same then lets filter this out, otherwise it is the new message and lets process it.
 * Messages without a change type are never new; messages without a TimeToken always are.
 * */

fun OrderMessage.isNewUpdate(lastValidMessageUpdates: Map<OrderMessage.OrderChangedType, Long>) : Boolean = orderChangedType?.let { changeType ->
    val lastUpdate = lastValidMessageUpdates[changeType]
    // Tokens are compared only for equality, so a token older than the stored one still counts as
    // new.
    timeToken?.let { token ->
        lastUpdate == null || token != lastUpdate
    } ?: true
} ?: false
