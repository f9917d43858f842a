/*
 * Wraps a Kotlin function as a lifecycle Observer whose equality and hash follow the wrapped
 * function, not the wrapper instance.
 */
package mivitia

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

@Suppress("UNCHECKED_CAST")
internal class FunctionObserver<T>(private val function: Function1<T, Unit>) : FunctionAdapter,
    Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate() = function

    /**
     * Matches any observer that also exposes a function delegate equal to this one.
     */
    override fun equals(other: Any?) =
        other is Observer<*> &&
            other is FunctionAdapter &&
            this.getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}
