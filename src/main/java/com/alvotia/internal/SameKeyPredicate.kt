/*
 * Matches any TimedRecord2 whose key equals item's key; other types throw.
 */
package com.alvotia.internal

class SameKeyPredicate(val item: TimedRecord2) : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean = (it as TimedRecord2).key == item.key
}
