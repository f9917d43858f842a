/*
 * Hilt bindings for device-integrity token providers, one backed by the Play Integrity API and one
 * by the Huawei API. Both use the same switch: sample-app and UI-test runs get a disabled
 * provider, and other runs get the real one, wired with context, the services-availability
 * checker, a logger and dispatchers. Only the Play provider takes a rate limiter, and the limits
 * object provided here is available for injection.
 */
package auth.di

import android.content.Context
import app.coroutine.DispatcherSet
import services.availability.MobileServicesChecker
import auth.logging.IntegrityTokenProviderLogger
import com.renvalio.di.config.AppComponentConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import integrity.ratelimiter.GooglePlayIntegrityTokenRateLimiter
import integrity.ratelimiter.IntegrityTokenRateLimiterLimits
import integritytoken.DisabledIntegrityTokenProvider
import integritytoken.GooglePlayIntegrityTokenProvider
import integritytoken.IntegrityTokenProvider
import integritytoken.huawei.HuaweiIntegrityTokenProvider
import integritytoken.huawei.DisabledHuaweiIntegrityTokenProvider
import integritytoken.huawei.HuaweiIntegrityTokenProviderImpl

@Module
@InstallIn(SingletonComponent::class)
internal object IntegrityModule {

    /**
     * Caps requests at 30 per window of length 10, in whatever unit the rate limiter applies to
     * windowLength.
     */
    @Provides
    fun provideRateLimiter() = IntegrityTokenRateLimiterLimits(
        windowLength = 10L,
        maxNumberRequests = 30
    )

    @Provides
    fun provideIntegrityTokenProvider(
        context: Context,
        appComponentConfig: AppComponentConfig,
        integrityTokenProviderLogger: IntegrityTokenProviderLogger,
        mobileServicesChecker: MobileServicesChecker,
        coroutineDispatchers: DispatcherSet,
        rateLimiter: GooglePlayIntegrityTokenRateLimiter
    ): IntegrityTokenProvider {
        // UI-test runs are disabled as well, not only the sample app, so UI tests never call the
        // Play Integrity API.
        return if (appComponentConfig.isSampleApp || appComponentConfig.isRunningUiTest) {
            // ensure that Play Integrity API is disabled in sample app
            DisabledIntegrityTokenProvider()
        } else {
            GooglePlayIntegrityTokenProvider(
                context,
                mobileServicesChecker,
                integrityTokenProviderLogger,
                rateLimiter,
                coroutineDispatchers
            )
        }
    }

    @Provides
    fun provideDeviceIntegrityProvider(
        context: Context,
        appComponentConfig: AppComponentConfig,
        integrityTokenProviderLogger: IntegrityTokenProviderLogger,
        mobileServicesChecker: MobileServicesChecker,
        coroutineDispatchers: DispatcherSet,
    ): HuaweiIntegrityTokenProvider {
        // This uses the same condition as the Play provider, so both integrity sources are
        // switched off together.
        return if (appComponentConfig.isSampleApp || appComponentConfig.isRunningUiTest) {
            // ensure that Huawei Integrity API is disabled in sample app
            DisabledHuaweiIntegrityTokenProvider()
        } else {
            HuaweiIntegrityTokenProviderImpl(
                context,
                mobileServicesChecker,
                integrityTokenProviderLogger,
                coroutineDispatchers
            )
        }
    }
}
