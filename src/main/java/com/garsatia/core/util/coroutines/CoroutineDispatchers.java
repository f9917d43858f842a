package com.garsatia.core.util.coroutines;

import cd1.j_2;

import lg1.d1;
import lg1.j2_2;
import lg1.l0_2;

import xc1.m_2;
import xc1.n_2;

public class CoroutineDispatchers implements DispatcherProvider {
    /**
     * Each dispatcher is produced by its provide method through a lambda, not at field
     * initialisation.
     */
    private final m_2 mainDispatcher = n_2.a(() -> provideMain());
    private final m_2 ioDispatcher = n_2.a(() -> provideIo());
    private final m_2 defaultDispatcher = n_2.a(() -> provideDefault());
    private final m_2 unconfinedDispatcher = n_2.a(() -> provideUnconfined());
    private final m_2 limitedDefaultDispatcher = n_2.a(() -> provideLimitedDefault());

    private static final l0_2 provideUnconfined() {
        return d1.d();
    }

    private static final j2_2 provideMain() {
        return d1.c();
    }

    private static final l0_2 provideLimitedDefault() {
        // At most 10 tasks on this dispatcher run at once.
        return d1.a().limitedParallelism(10);
    }

    private static final l0_2 provideDefault() {
        return d1.a();
    }

    private static final l0_2 provideIo() {
        return d1.b();
    }

    @Override // com.garsatia.core.util.coroutines.DispatcherProvider
    public j_2 getDispatcher() {
        Object value;
        value = this.ioDispatcher.getValue();
        return (j_2) value;
    }
}
