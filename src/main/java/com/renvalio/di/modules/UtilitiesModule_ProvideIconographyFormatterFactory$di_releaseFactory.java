/*
 * Yields an IconographyFormatterFactory that the module builds around an IconographyLruCache. The
 * cache comes from its own provider and is resolved only when get() runs. That value and the held
 * UtilitiesModule then go to the static method, which delegates to the module and checks the
 * result for null. Whether the cache is shared depends on how that provider is bound, not on this
 * class.
 */
package com.renvalio.di.modules;

import iconography.IconographyFormatterFactory;
import iconography.IconographyLruCache;

import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class UtilitiesModule_ProvideIconographyFormatterFactory$di_releaseFactory implements Factory<IconographyFormatterFactory> {
  private final UtilitiesModule module;

  private final Provider<IconographyLruCache> iconographyLruCacheProvider;

  public UtilitiesModule_ProvideIconographyFormatterFactory$di_releaseFactory(
      UtilitiesModule module, Provider<IconographyLruCache> iconographyLruCacheProvider) {
    this.module = module;
    this.iconographyLruCacheProvider = iconographyLruCacheProvider;
  }

  @Override
  public IconographyFormatterFactory get() {
    // Each call resolves the cache provider again before asking the module.
    return provideIconographyFormatterFactory$di_release(module, iconographyLruCacheProvider.get());
  }

  public static UtilitiesModule_ProvideIconographyFormatterFactory$di_releaseFactory create(
      UtilitiesModule module, javax.inject.Provider<IconographyLruCache> iconographyLruCacheProvider) {
    return new UtilitiesModule_ProvideIconographyFormatterFactory$di_releaseFactory(module, Providers.asDaggerProvider(iconographyLruCacheProvider));
  }

  public static IconographyFormatterFactory provideIconographyFormatterFactory$di_release(UtilitiesModule instance,
      IconographyLruCache iconographyLruCache) {
    // A null from the module raises NullPointerException through Dagger's checkNotNull.
    return Preconditions.checkNotNull(instance.provideIconographyFormatterFactory$di_release(iconographyLruCache));
  }

  public static UtilitiesModule_ProvideIconographyFormatterFactory$di_releaseFactory create(
      UtilitiesModule module, Provider<IconographyLruCache> iconographyLruCacheProvider) {
    return new UtilitiesModule_ProvideIconographyFormatterFactory$di_releaseFactory(module, iconographyLruCacheProvider);
  }
}
