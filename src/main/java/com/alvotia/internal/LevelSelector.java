package com.alvotia.internal;

/**
 * Chooses an {@link TaggedBase} based on the application's process importance.
 */
public final class LevelSelector {
    // The process info is not kept; the importance is read statically
    public LevelSelector(ProcessInfo providerProbe) {}

    /**
     * @return {@link ProviderTypeB#INSTANCE} if the process importance is 100 (foreground) or lower,
     * the state from {@link ProcessLifecycleTracker#stateRef} otherwise.
     */
    public final TaggedBase selectLevel() {
        Number importance = ProcessInfo.getImportance();
        if (importance != null) {
            if (importance.intValue() <= 100) {
                return ProviderTypeB.instance;
            }
            return (TaggedBase) ProcessLifecycleTracker.stateRef.get();
        }
        return (TaggedBase) ProcessLifecycleTracker.stateRef.get();
    }
}
