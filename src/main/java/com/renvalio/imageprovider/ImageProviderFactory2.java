/*
 * Passes the country code, application, app configuration and component config to the shared
 * ImageProviderFactory to create the image URL provider.
 */
package com.renvalio.imageprovider;

import android.app.Application;

import app.config2.AppConfiguration;
import app.config2.CountryCode;

import com.renvalio.di.config.AppComponentConfig;

public final class ImageProviderFactory2 {
  public static ImageUrlProvider provideImageProvider(
      CountryCode countryCode,
      Application application,
      AppConfiguration appConfiguration,
      AppComponentConfig appComponentConfig) {
    // checkNotNullFromProvides throws if the factory returns null, so consumers never receive a
    // null provider.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        ImageProviderFactory.INSTANCE
            .createImageProvider(countryCode, application, appConfiguration, appComponentConfig));
  }
}
