/*
 * Supplies the coroutine context for DispatcherProvider: getDispatcher returns the kotlinx IO
 * dispatcher. That dispatcher is resolved on the first call through a lazy holder and then reused
 * by this instance. Holders for the main, default, unconfined and a capped default dispatcher are
 * built the same way.
 */
package com.garsatia.core.util.coroutines;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.Lazy;
import kotlin.LazyKt;

public class CoroutineDispatchers implements DispatcherProvider {
    /**
     * LazyKt.lazy synchronizes by default, so concurrent first reads still resolve one value.
     */
    private final Lazy mainDispatcher = LazyKt.lazy(() -> provideMain());
    private final Lazy ioDispatcher = LazyKt.lazy(() -> provideIo());
    private final Lazy defaultDispatcher = LazyKt.lazy(() -> provideDefault());
    private final Lazy unconfinedDispatcher = LazyKt.lazy(() -> provideUnconfined());
    private final Lazy limitedDefaultDispatcher = LazyKt.lazy(() -> provideLimitedDefault());

    private static final CoroutineDispatcher provideUnconfined() {
        return Dispatchers.getUnconfined();
    }

    private static final MainCoroutineDispatcher provideMain() {
        return Dispatchers.getMain();
    }

    private static final CoroutineDispatcher provideLimitedDefault() {
        // Caps tasks dispatched here at 10 running in parallel on the shared Default pool. The
        // null argument is the optional name.
        return Dispatchers.getDefault().limitedParallelism(10, null);
    }

    private static final CoroutineDispatcher provideDefault() {
        return Dispatchers.getDefault();
    }

    private static final CoroutineDispatcher provideIo() {
        return Dispatchers.getIO();
    }

    @Override // com.garsatia.core.util.coroutines.DispatcherProvider
    public CoroutineContext getDispatcher() {
        Object value;
        // The Lazy holder is untyped, so its value is cast; the IO dispatcher is a
        // CoroutineContext.
        value = this.ioDispatcher.getValue();
        return (CoroutineContext) value;
    }
}
