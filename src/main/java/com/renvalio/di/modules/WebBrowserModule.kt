/*
 * Exposes the process-wide WebView CookieManager returned by CookieManager.getInstance().
 */
package com.renvalio.di.modules

import android.webkit.CookieManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class WebBrowserModule {

    @Provides
    @Singleton
    internal fun providesCookieManager(): CookieManager = CookieManager.getInstance()
}
