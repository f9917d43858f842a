/*
 * Pairs each received key with the source's current identifier in a NameIndexEntry and resumes the
 * sink with it as a success.
 */
package com.alvotia.internal

import function.Lambda1

internal class EventSender(
    val sink: RequestContinuation,
    val source: RequestHandler,
) : Lambda1<NameIndexKey, Unit> {
    override fun invoke(key: NameIndexKey) {
        sink(Result.success(NameIndexEntry(source.getIdentifier(), key)))
    }
}
