package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object EnsureAccountSessionAction : Function0<Unit> {
    override fun invoke() {
        FlagHolder.ENABLED.get()
        val collectorHub = DependencyContainerHolder.getDependencies()
        // Only sync when a value is already stored
        if (collectorHub.store.tokenRef.get() != null) {
            collectorHub.dispatchWhenReady(ServiceKindState.INSTANCE, SyncAccountCoroutine(collectorHub))
        }
    }
}
