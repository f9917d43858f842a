package com.renvalio.countryswitcher.ui;

/**
 * generatedComponent() is cast to this interface to inject BraneNexActivity.
 */
public interface BraneNexActivityInjector {
    void inject(BraneNexActivity activity);
}
