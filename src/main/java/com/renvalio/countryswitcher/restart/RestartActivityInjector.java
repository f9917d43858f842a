/*
 * RestartBaseActivity.inject() casts generatedComponent() to this type to inject a
 * RestartActivity.
 */
package com.renvalio.countryswitcher.restart;

public interface RestartActivityInjector {
    void inject(RestartActivity activity);
}
