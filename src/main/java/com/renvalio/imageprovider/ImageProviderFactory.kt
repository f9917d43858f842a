/*
 * Chooses the image URL provider and the placeholder provider, and wraps them with Picasso in a
 * ProductionImageLoader. During a UI test run that is not the sample app, images come from bundled
 * assets and placeholders are null. Otherwise a Cloudinary provider and resource-based
 * placeholders are used.
 */
package com.renvalio.imageprovider

import android.app.Application
import android.graphics.drawable.Drawable
import app.config2.AppConfiguration
import app.config2.CountryCode
import app.media.ImageLoader2
import app.media.ProductionImageLoader
import com.renvalio.di.config.AppComponentConfig
import com.squareup.picasso.Picasso

object ImageProviderFactory {

    fun createPicassoLoader(
        picasso: Picasso,
        imageProvider: ImageUrlProvider,
        placeHolderProvider: PlaceholderProvider,
    ): ImageLoader2 {
        return ProductionImageLoader(
            picasso = picasso,
            imageProvider = imageProvider,
            placeHolderProvider = placeHolderProvider
        )
    }

    fun createImageProvider(
        countryCode: CountryCode,
        application: Application,
        appConfiguration: AppConfiguration,
        appComponentConfig: AppComponentConfig,
    ): ImageUrlProvider {
        // The same condition appears in createPlaceholderProvider. Both must change together so
        // that asset images stay paired with empty placeholders.
        return if (appComponentConfig.isRunningUiTest && !appComponentConfig.isSampleApp) {
            AssetImageProvider(countryCode, application.assets)
        } else {
            CloudinaryImageProvider(countryCode, application, appConfiguration)
        }
    }

    fun createPlaceholderProvider(
        application: Application,
        appComponentConfig: AppComponentConfig,
    ): PlaceholderProvider {
        return if (appComponentConfig.isRunningUiTest && !appComponentConfig.isSampleApp) {
            EmptyPlaceholderProvider()
        } else {
            ResourcePlaceholderProvider(application)
        }
    }

    class EmptyPlaceholderProvider : PlaceholderProvider {
        /**
         * Both placeholders are always null.
         */
        override val patternPlaceholder: Drawable? = null
        override val roundOutlinePlaceholder: Drawable? = null
    }
}
