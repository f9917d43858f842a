package com.alvotia.internal;

/**
 * Chooses an {@link AppStateEmitter} based on the application's process importance.
 */
public final class LevelSelector {
    // The process info is not kept; the importance is read statically
    public LevelSelector(ProcessInfo providerProbe) {}

    /**
     * @return {@link ProviderTypeB#INSTANCE} if the process importance is 100 (foreground) or lower,
     * the state from {@link ProcessLifecycleTracker#stateRef} otherwise.
     */
    public final AppStateEmitter selectLevel() {
        Number importance = ProcessInfo.getImportance();
        if (importance != null) {
            if (importance.intValue() <= 100) {
                return ProviderTypeB.INSTANCE;
            }
            return (AppStateEmitter) ProcessLifecycleTracker.stateRef.get();
        }
        return (AppStateEmitter) ProcessLifecycleTracker.stateRef.get();
    }
}
