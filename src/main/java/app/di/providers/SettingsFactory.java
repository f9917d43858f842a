/*
 * Constructs Settings2 from the component config, a Cache2 and a locale provider, each taken from
 * its own provider on every get(). If the cache provider is a CacheFactory, each Settings2 gets
 * its own new Cache2. As in CacheFactory, the constructor is called directly, so no null check is
 * needed.
 */
package app.di.providers;

import dagger.internal.Provider;
import dagger.internal.Provider;
import app.support.component.ZendeskComponentConfig;
import zendesk.core.ui.android.internal.local.LocaleProvider;

public final class SettingsFactory implements Provider<Settings2> {
    private final Provider<ZendeskComponentConfig> configProvider;
    private final Provider<Cache2> cacheProvider;
    private final Provider<LocaleProvider> localeProvider;

    public SettingsFactory(
            Provider<ZendeskComponentConfig> configProvider,
            Provider<Cache2> cacheProvider,
            Provider<LocaleProvider> localeProvider) {
        this.configProvider = configProvider;
        this.cacheProvider = cacheProvider;
        this.localeProvider = localeProvider;
    }

    public static SettingsFactory create(
            Provider<ZendeskComponentConfig> configProvider,
            Provider<Cache2> cacheProvider,
            Provider<LocaleProvider> localeProvider) {
        return new SettingsFactory(configProvider, cacheProvider, localeProvider);
    }

    public static Settings2 newInstance(
            ZendeskComponentConfig config,
            Cache2 cache,
            LocaleProvider localeProvider) {
        return new Settings2(config, cache, localeProvider);
    }

    @Override
    public Settings2 get() {
        // Arguments are resolved in the order config, cache, locale, and an exception from one
        // stops the later ones from being fetched.
        return newInstance(configProvider.get(), cacheProvider.get(), localeProvider.get());
    }
}
