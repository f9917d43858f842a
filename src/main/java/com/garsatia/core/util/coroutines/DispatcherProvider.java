package com.garsatia.core.util.coroutines;

import cd1.j_2;

/**
 * CoroutineDispatchers implements this with the dispatcher from provideIo.
 */
public interface DispatcherProvider {
    j_2 getDispatcher();
}
