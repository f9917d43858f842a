/*
 * Creates a Cache2 from the component config each time get() runs. It calls the constructor
 * directly, with no module and no null check, because a constructor never yields null.
 */
package app.di.providers;

import dagger.internal.Provider;
import dagger.internal.Provider;
import app.support.component.ZendeskComponentConfig;

public final class CacheFactory implements Provider<Cache2> {
    private final Provider<ZendeskComponentConfig> settingsProvider;

    public CacheFactory(Provider<ZendeskComponentConfig> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static CacheFactory create(Provider<ZendeskComponentConfig> settingsProvider) {
        return new CacheFactory(settingsProvider);
    }

    public static Cache2 newInstance(ZendeskComponentConfig settings) {
        return new Cache2(settings);
    }

    @Override
    public Cache2 get() {
        // Nothing is cached here, so two get() calls return two distinct Cache2 objects.
        return newInstance(this.settingsProvider.get());
    }
}
