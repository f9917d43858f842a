/*
 * Wraps a function as a Callback, forwarding each onCompleted result to it, with equality and
 * hashing based on the wrapped function.
 */
package com.alvotia.internal

import com.alvotia.Callback
import kotlin.jvm.internal.FunctionAdapter

class FunctionCallbackAdapter(private val function: (Any?) -> Unit) : Callback, FunctionAdapter {

    override fun onCompleted(rawResult: Any?) {
        function.invoke(rawResult)
    }

    /**
     * Any Callback that is also a FunctionAdapter with an equal delegate counts as equal, not only
     * this class.
     */
    override fun equals(other: Any?): Boolean {
        return other is Callback
                && other is FunctionAdapter
                && function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function

}
