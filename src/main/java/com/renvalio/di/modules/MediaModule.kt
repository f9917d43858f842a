/*
 * Assembles image loading. ImageLoaderImpl combines Picasso, an ImageUriProvider, a
 * PlaceHolderProvider and the CoilFeature flag. Both providers switch to test variants only when a
 * UI test runs outside the sample app. In that case URIs come from the bundled assets and
 * placeholders are null.
 */
package com.renvalio.di.modules

import android.app.Application
import android.graphics.drawable.Drawable
import appconfig.AppConfiguration
import app.config2.CountryCode
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.imageprovider.AssetImageUriProvider
import com.renvalio.imageprovider.ImageUriProvider
import com.renvalio.imageprovider.ImageUriProviderImpl
import com.renvalio.imageprovider.PlaceHolderProvider
import com.renvalio.imageprovider.PlaceHolderProviderImpl
import com.renvalio.media.ImageLoader
import com.renvalio.media.ImageLoaderImpl
import com.squareup.picasso.Picasso
import dagger.Module
import dagger.Provides
import imagefeatures.CoilFeature
import javax.inject.Singleton

@Module
object MediaModule {
    /**
     * Singleton, so one loader, together with the providers chosen below, serves the whole app.
     */
    @Provides
    @Singleton
    fun providesImageLoader(
        picasso: Picasso,
        imageProvider: ImageUriProvider,
        placeHolderProvider: PlaceHolderProvider,
        coilFeature: CoilFeature,
    ): ImageLoader = ImageLoaderImpl(
        picasso = picasso,
        imageUriProvider = imageProvider,
        placeHolderProvider = placeHolderProvider,
        coilFeature = coilFeature
    )

    /**
     * Case trace: isRunningUiTest=true with isSampleApp=false gives AssetImageUriProvider, which
     * reads application.assets. isSampleApp=true, or isRunningUiTest=false, gives
     * ImageUriProviderImpl, which also uses AppConfiguration.
     */
    @Provides
    @Singleton
    fun providesImageUriProvider(
        countryCode: CountryCode,
        application: Application,
        appConfiguration: AppConfiguration,
        appComponentConfig: AppComponentConfig,
    ): ImageUriProvider {
        return if (appComponentConfig.isRunningUiTest && !appComponentConfig.isSampleApp) {
            AssetImageUriProvider(
                countryCode = countryCode,
                assetManager = application.assets,
            )
        } else {
            ImageUriProviderImpl(
                countryCode = countryCode,
                application = application,
                appConfiguration = appConfiguration,
            )
        }
    }

    @Provides
    @Singleton
    fun providesPlaceHolderProvider(
        application: Application,
        appComponentConfig: AppComponentConfig,
    ): PlaceHolderProvider {
        return if (appComponentConfig.isRunningUiTest && !appComponentConfig.isSampleApp) {
            // An anonymous provider whose two placeholders are both null, so consumers must handle
            // a missing drawable. It uses the same condition as providesImageUriProvider, so both
            // providers switch together.
            object : PlaceHolderProvider {
                override val genericPlaceHolder: Drawable? = null
                override val imageRoundOutlinePlaceHolder: Drawable? = null
            }
        } else {
            PlaceHolderProviderImpl(application)
        }
    }
}
