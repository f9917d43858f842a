/*
 * Wraps a coroutine context as a scope that AutoCloseable.close() cancels. Built from a scope, it
 * shares that scope's context, so closing cancels the original.
 */
package lifecycle.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

public class CloseableCoroutineScope constructor(

	override val coroutineContext: CoroutineContext,

) :

	AutoCloseable,
	CoroutineScope {

	override fun close() {
		coroutineContext.cancel()
	}

	public constructor(coroutineScope: CoroutineScope) : this(coroutineScope.coroutineContext)

}
