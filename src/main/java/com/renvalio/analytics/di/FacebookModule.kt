/*
 * Selects the Facebook SDK wrapper: the FakeFacebookWrapper object under UI tests, otherwise a
 * ProdFacebookWrapper built from the application, the configured app id and client token, and the
 * debug flag.
 */
package com.renvalio.analytics.di

import android.app.Application
import app.config2.AppConfiguration
import com.renvalio.analytics.facebook.FacebookWrapper
import com.renvalio.analytics.facebook.FakeFacebookWrapper
import com.renvalio.analytics.facebook.ProdFacebookWrapper
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.JetBuildConfig

object FacebookModule {
    fun provideFacebookWrapper(
        application: Application,
        appConfiguration: AppConfiguration,
        jetBuildConfig: JetBuildConfig,
        appComponentConfig: AppComponentConfig,
    ): FacebookWrapper = if (appComponentConfig.isRunningUiTest) {
        // In this branch the application, configuration and build flags go unused.
        FakeFacebookWrapper
    } else {
        ProdFacebookWrapper(
            application,
            appConfiguration.facebookAppId,
            appConfiguration.facebookClientToken,
            jetBuildConfig.isDebug,
        )
    }
}
