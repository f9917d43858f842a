/*
 * Wraps a Kotlin function as an OkHttp Interceptor, so each intercept call is forwarded to that
 * function, and exposes the function through FunctionAdapter.
 */
package json

import kotlin.jvm.internal.FunctionAdapter
import okhttp3.Interceptor
import okhttp3.Response

// Equality and hash code follow the wrapped function.
internal class InterceptorAdapter(private val function: (Interceptor.Chain) -> Response) : Interceptor, FunctionAdapter {
    /**
     * equals and hashCode compare this delegate, so two adapters built around the same lambda
     * instance are equal and hash alike.
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Interceptor && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun intercept(chain: Interceptor.Chain): Response = function(chain)
}
