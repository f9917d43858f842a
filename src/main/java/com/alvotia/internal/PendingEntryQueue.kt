/*
 * Keeps timed records in the repository's cached list and sends the ones that are due. The two
 * static entry points post their work onto the dispatcher's handler, so the upsert and flush steps
 * run there and touch the shared entries and callbacks lists one at a time. A flush filters the
 * cached list, posts what remains to the token manager, stamps each sent key's expiresAt with the
 * current time and writes the list back through the event sender. Queued callbacks run only when
 * the entries list is empty after a flush.
 */
package com.alvotia.internal

internal object PendingEntryQueue {

    val dispatcher = Dispatcher3(DefaultScheduler.instance, true)
    val lock = NetworkTimeClock()
    val repository = CachedList()
    val entries = ArrayList<TimedRecord2>()
    val callbacks = ArrayList<() -> Any?>()

    @JvmStatic
    fun enqueueEntry(ta: TimedRecord2) {
        dispatcher.postOnHandler {
            upsertEntry(ta)
        }
    }

    @JvmStatic
    fun flushEntries() {
        dispatcher.postOnHandler {
            flushWithCallback(null)
        }
    }

    /**
     * Calling this directly, rather than through flushEntries, runs it on the caller's thread
     * instead of the handler.
     */
    fun flushWithCallback(function: (() -> Any?)?) {
        if (function != null) {
            callbacks.add(function)
        }

        val currentTimeMillis = System.currentTimeMillis()
        val cached = repository.cachedList
        val snapshot = ArrayList<TimedRecord2>()
        for (item in cached) {
            // With expiresAt = 1000 and createdAt = 500, now = 1400 is skipped (400 ≤ 500) but now
            // = 1600 is kept; a null expiresAt, or a now at or before expiresAt, always keeps the
            // item.
            val expiresAt = item.expiresAt
            // Entries last sent within their interval are skipped.
            if (expiresAt != null && currentTimeMillis > expiresAt && currentTimeMillis - expiresAt <= item.createdAt) {
                continue
            }
            snapshot.add(item)
        }

        if (snapshot.isNotEmpty()) {
            val manager = (DependencyContainerHolder.getContainer() as SdkBootstrap).tokenManager
            manager.post(ProcessMatcher(snapshot, CompletionCallback))
        }

        // The list is read again, and only the first item per key is stamped, so a key that
        // appears twice keeps its other copy's old expiresAt.
        val snapshot2 = repository.cachedList
        for (item in snapshot) {
            val match = snapshot2.firstOrNull { it.key == item.key }
            if (match != null) {
                match.expiresAt = currentTimeMillis
            }
        }

        ServiceLocator.eventSender.putJson(CachedList.listKey, snapshot2.toList(), JsonArrayMapper(repository))

        entries.addAll(snapshot)

        // Each callback is invoked at most once and then dropped; an exception in one is swallowed
        // so the rest still run.
        if (entries.isEmpty()) {
            for (index in 0 until callbacks.size) {
                try {
                    callbacks[index].invoke()
                } catch (_: Exception) {
                }
            }
            callbacks.clear()
        }
    }

    /**
     * An exact match on key and createdAt returns without writing. A key match with a new
     * createdAt swaps in a record that carries over the old expiresAt, so stored (k, 500, 1000)
     * plus incoming (k, 600, x) is saved as (k, 600, 1000).
     */
    fun upsertEntry(ta: TimedRecord2) {
        val snapshot = repository.cachedList.toMutableList()
        for (item in snapshot) {
            if (item.key == ta.key && item.createdAt == ta.createdAt) {
                return
            }
        }

        val match = snapshot.firstOrNull { it.key == ta.key }
        if (match != null) {
            snapshot.removeAll(SameKeyPredicate(ta))
            snapshot.add(TimedRecord2(ta.key, ta.createdAt, match.expiresAt))
        } else {
            snapshot.add(ta)
        }

        ServiceLocator.eventSender.putJson(CachedList.listKey, snapshot.toList(), JsonArrayMapper(repository))
    }
}
