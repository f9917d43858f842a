/*
 * Supplies the app-wide AppLocaleManager, built as AppLocaleManagerImpl from the application,
 * country code, crash logger, application coroutine scope and dispatchers.
 */
package com.renvalio.di.modules

import android.app.Application
import app.config2.CountryCode
import kotlinx.coroutines.CoroutineScope
import com.renvalio.di.config.annotations.ApplicationCoroutineScope
import app.coroutine.DispatcherSet as CoroutineDispatchers
import app.logging3.CrashLogger
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import app.core.AppLocaleManager
import app.core.AppLocaleManagerImpl

@Module
object LanguageModule {

    @Provides
    @Singleton
    fun providesAppLocaleProvider(
        application: Application,
        @ApplicationCoroutineScope scope: CoroutineScope,
        crashLogger: CrashLogger,
        countryCode: CountryCode,
        dispatchers: CoroutineDispatchers,
    ): AppLocaleManager = AppLocaleManagerImpl(
        application = application,
        countryCode = countryCode,
        crashLogger = crashLogger,
        scope = scope,
        dispatchers = dispatchers,
    )

}
