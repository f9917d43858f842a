/*
 * Gives the single coroutine context that implementers such as CoroutineDispatchers want work to
 * run on.
 */
package com.garsatia.core.util.coroutines;

import kotlin.coroutines.CoroutineContext;

public interface DispatcherProvider {
    CoroutineContext getDispatcher();
}
