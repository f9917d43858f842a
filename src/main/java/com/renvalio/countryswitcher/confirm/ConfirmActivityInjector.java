package com.renvalio.countryswitcher.confirm;

/**
 * Implemented by the object that generatedComponent() returns.
 * ConfirmBraneNexBaseActivity.inject() casts to this type.
 */
public interface ConfirmActivityInjector {
    void inject(ConfirmBraneNexActivity activity);
}
