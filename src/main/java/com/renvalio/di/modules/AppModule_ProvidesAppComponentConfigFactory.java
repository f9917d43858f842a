/*
 * Returns AppModule's AppComponentConfig by calling providesAppComponentConfig, which takes no
 * inputs. Each get() repeats the module call, and a null result fails the non-null check.
 */
package com.renvalio.di.modules;

import com.renvalio.di.config.AppComponentConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesAppComponentConfigFactory implements Factory<AppComponentConfig> {
  private final AppModule module;

  public AppModule_ProvidesAppComponentConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppComponentConfig get() {
    return providesAppComponentConfig(module);
  }

  public static AppModule_ProvidesAppComponentConfigFactory create(AppModule module) {
    return new AppModule_ProvidesAppComponentConfigFactory(module);
  }

  public static AppComponentConfig providesAppComponentConfig(AppModule instance) {
    // A null from the module raises NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.providesAppComponentConfig());
  }
}
