/*
 * Builds the Picasso-backed ImageLoader2 from a URL provider and a placeholder provider through
 * the shared ImageProviderFactory, failing when it returns null.
 */
package com.renvalio.imageprovider;

import app.media.ImageLoader2;

public final class ImageLoaderFactory {
  public static ImageLoader2 provideImageLoader(
      com.squareup.picasso.Picasso picasso,
      ImageUrlProvider imageUrlProvider, PlaceholderProvider placeholderProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        ImageProviderFactory.INSTANCE.createPicassoLoader(picasso, imageUrlProvider, placeholderProvider));
  }
}
