/*
 * Pairs timed records with a callback queue. containsPackage is true when any record's key equals
 * the given name.
 */
package com.alvotia.internal

internal data class ProcessMatcher(val entries: ArrayList<TimedRecord2>, val source: DeferredCallbackQueue) :
    Event2 {
    fun containsPackage(packageName: String): Boolean {
        if (entries.isEmpty()) return false
        return entries.any { it.key == packageName }
    }
}
