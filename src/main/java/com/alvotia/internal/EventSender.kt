package com.alvotia.internal

import function.Lambda1

class EventSender(
    val sink: RequestContinuation,
    val source: RequestHandler,
) : Lambda1<NameIndexKey, Unit> {
    override fun invoke(key: NameIndexKey) {
        sink.launchCallback(Result.success(NamedIndexEntry(source.lazyName.value, key)))
    }
}
