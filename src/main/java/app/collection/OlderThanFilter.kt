/*
 * Predicate that accepts messages created strictly before the stored timestamp.
 */
package app.collection

import app.messageform.BaseMessage

internal class OlderThanFilter(
    private val timestamp: Long,
) : Function1<BaseMessage, Boolean> {
    override fun invoke(message: BaseMessage): Boolean = message.createdAt < timestamp
}
