/*
 * Binds the application's Resources under the @ApplicationResources qualifier, keeping it apart
 * from any other Resources binding.
 */
package com.renvalio.di.modules

import android.app.Application
import android.content.res.Resources
import com.renvalio.di.config.annotations.ApplicationResources
import dagger.Module
import dagger.Provides

@Module
object ResourcesModule {

    @Provides
    @ApplicationResources
    fun providesResources(application: Application): Resources =
        application.resources
}
