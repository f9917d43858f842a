/*
 * Remembers DedupKeys already seen and filters command lists down to those not yet recorded. Every
 * access to the set locks on the set itself, so adding, clearing and filtering can be called from
 * different threads. filterNew only reads the set; keys enter it through addKeys.
 */
package app.api

import app.commandbase.Command

class DedupRegistry {

    private val seenKeys = LinkedHashSet<DedupKey>()

    fun addKeys(socketEventDedupData: Set<DedupKey>?) {
        if (!socketEventDedupData.isNullOrEmpty()) {
            synchronized(seenKeys) {
                seenKeys.addAll(socketEventDedupData)
            }
        }
    }

    fun clearKeys() {
        synchronized(seenKeys) {
            seenKeys.clear()
        }
    }

    fun filterNew(commands: List<Command>): List<Command> {
        val filteredCommands = mutableListOf<Command>()
        synchronized(seenKeys) {
            commands.forEach {
                val dedupKey = it.uniqueId()
                // A command whose uniqueId() is null is always kept. Otherwise it is dropped when
                // any stored key matches both its id and its command type.
                val isNew = dedupKey == null || !seenKeys.any(DedupKeyMatcher(dedupKey, it))
                if (isNew) {
                    filteredCommands.add(it)
                }
            }
        }
        return filteredCommands
    }
}
