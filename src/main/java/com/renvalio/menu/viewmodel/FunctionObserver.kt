/*
 * Adapts a plain function to a LiveData Observer whose equals and hashCode follow the wrapped
 * function, so two wrappers of one lambda count as the same observer.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(o: Any?) {
        function(o)
    }

    override fun equals(o: Any?): Boolean {
        return if (o is Observer<*> && o is FunctionAdapter) {
            // Any Observer that is also a FunctionAdapter is compared by its delegate, not by
            // wrapper identity.
            getFunctionDelegate() == o.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
