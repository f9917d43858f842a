/*
 * Keeps entries whose TimedRecord value has a non-null last; other values make the cast throw.
 */
package com.alvotia.internal

internal object NonNullEntryValueFilter : (Map.Entry<Any?, Any?>) -> Boolean {
        override fun invoke(p1: Map.Entry<Any?, Any?>): Boolean {
            return (p1.value as TimedRecord).last != null
        }
    }
