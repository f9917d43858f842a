/*
 * Stores the Boolean second argument in the target config. The first argument must be a Number but
 * is otherwise ignored, and a wrong type throws ClassCastException.
 */
package com.alvotia.internal


internal class FlagUpdateListener(
    private val target: RetryBackoffConfig,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(index: Any?, enabled: Any?) {
        index as Number
        enabled as Boolean
        target.store(enabled)
    }
}
