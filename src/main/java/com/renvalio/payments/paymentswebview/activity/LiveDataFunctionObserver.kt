/*
 * Wraps a Kotlin lambda as a LiveData Observer. Equality and hashing follow the wrapped function,
 * so two wrappers around the same lambda compare equal, for example when an observer is looked up
 * for removal.
 */
package com.renvalio.payments.paymentswebview.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class LiveDataFunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: T) = function(value)
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
