/*
 * Keeps the changes where a pending or failed message became succeeded and returns their upserted
 * messages in input order.
 */
package app.cache4

import app.cache.db.MessageChange
import app.cache.db.MessageChange.MessageChangeType
import app.messageform.BaseMessage

private val resendStatuses = setOf(
    MessageChangeType.PENDING_TO_SUCCEEDED, MessageChangeType.FAILED_TO_SUCCEEDED)

internal fun collectResendable(list: List<MessageChange>): List<BaseMessage> =
    list.filter { resendStatuses.contains(it.type) }.map { it.upsertedMessage }
