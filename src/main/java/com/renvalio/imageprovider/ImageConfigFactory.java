package com.renvalio.imageprovider;

import android.app.Application;

import com.renvalio.di.config.AppComponentConfig;

/**
 * Supplies the PlaceholderProvider built by ImageProviderFactory.INSTANCE from the application and
 * component config.
 */
public final class ImageConfigFactory implements ba1.c_2<PlaceholderProvider> {
  public static PlaceholderProvider provideImageConfig(
      Application app, AppComponentConfig appComponentConfig) {
    return ba1.f_2.e(ImageProviderFactory.INSTANCE.createPlaceholderProvider(app, appComponentConfig));
  }
}
