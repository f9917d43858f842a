package com.renvalio.menu.ui.basketpage

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData observer; two wrappers are equal when they wrap equal functions.
private class FunctionObserver(private val function: Function1<Any?, Unit>) :
    Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    /**
     * Any Observer that is also a FunctionAdapter compares by its delegate, so two wrappers of one
     * function are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * Hashes the delegate so equal wrappers hash alike.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
