/*
 * Asks the shared ImageProviderFactory for a placeholder provider built from the application and
 * component config, and rejects a null result.
 */
package com.renvalio.imageprovider;

import android.app.Application;

import com.renvalio.di.config.AppComponentConfig;

public final class ImageConfigFactory {
  public static PlaceholderProvider provideImageConfig(
      Application app, AppComponentConfig appComponentConfig) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ImageProviderFactory.INSTANCE.createPlaceholderProvider(app, appComponentConfig));
  }
}
