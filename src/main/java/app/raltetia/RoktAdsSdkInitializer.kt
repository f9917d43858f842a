/*
 * Starts the Rokt ads SDK in the background, but only when ad configuration and a feature check
 * both allow it. initialize only launches a coroutine and returns at once. The coroutine resolves
 * ad availability using the build's debug flag. It calls Rokt.init with the resolved tag id, the
 * app version name and the application only when the result is Available and the banner feature is
 * enabled.
 */
package app.raltetia

import ads.ResolvedAds
import android.app.Application
import app.config2.AppInfo
import app.coroutine.DispatcherSet
import app.orders.rokt.RoktAdsBannerFeatures
import com.renvalio.di.config.JetBuildConfig
import com.raltetia.roktsdk.Rokt
import initializers.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Initializer that initializes:
 * 01. Rokt Ads SDK.
 */
public class RoktAdsSdkInitializer(
    private val appInfo: AppInfo,
    private val application: Application,
    private val jetBuildConfig: JetBuildConfig,
    private val roktAdsConfigurationProvider: ResolvedAds,
    private val ordersRoktAdsBannerFeature: RoktAdsBannerFeatures,
    private val scope: CoroutineScope,
    private val coroutineDispatchers: DispatcherSet,
) : Initializer {

    private val tag = "RoktAdsSdkInitializer"

    override fun initialize() {
        // This runs asynchronously, so the SDK is not ready when initialize returns; if the scope
        // is cancelled before the block runs, no initialization happens.
        scope.launch(context = coroutineDispatchers.defaultDispatcher()){
            when (
                val adAvailability = roktAdsConfigurationProvider.resolveAd(jetBuildConfig.isDebug)
            ) {
                is ResolvedAds.AdAvailability.Available -> {
                    // The feature check is made only after availability resolves to Available, so
                    // a disabled feature still costs one availability lookup.
                    if (ordersRoktAdsBannerFeature.isFeatureEnabledSafe()) {
                        Rokt.init(
                            adAvailability.tagId,
                            appInfo.versionName,
                            application,
                        )
                    }
                }

                else -> {
                    // Every non-Available result leaves the SDK uninitialized, and nothing is
                    // retried later.
                    return@launch
                }
            }
        }
    }
}
