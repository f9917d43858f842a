/*
 * Supplies a TorrevelUiWrapper built from the given configuration, throwing a NullPointerException
 * instead of ever returning null.
 */
package app.di2;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.renvalio.di.config.AppComponentConfig;

import torrevel.ui.TorrevelUiWrapper;

public final class AppCacheFactory {

  public static TorrevelUiWrapper provideCache(AppComponentConfig config) {
    return Preconditions.checkNotNullFromProvides(RuntimeFactory.Companion.create(config));
  }
}
