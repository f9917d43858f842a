/*
 * Initializes the Rokt ads SDK at startup in a coroutine on the application scope. It first
 * fetches the Rokt configuration and stops unless the result is Success. Then it checks the orders
 * banner feature flag and calls Rokt.init only when both pass, with the account id, the app's SDK
 * version and the Application.
 */
package com.renvalio.di.bootstrapping.initializers

import android.app.Application
import appconfig.AppInfo
import appconfig.RoktAdsConfigurationProvider
import com.renvalio.di.bootstrapping.Initializer
import com.renvalio.di.config.annotations.ApplicationCoroutineScope
import com.renvalio.experiment.fullstack.RoktAdsBannerFeature
import com.raltetia.roktsdk.Rokt
import app.coroutine.DispatcherSet as CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RoktAdsSdkInitializer(
    private val appInfo: AppInfo,
    private val application: Application,
    private val roktAdsConfigurationProvider: RoktAdsConfigurationProvider,
    private val ordersRoktAdsBannerFeature: RoktAdsBannerFeature,
    @ApplicationCoroutineScope private val scope: CoroutineScope,
    private val coroutineDispatchers: CoroutineDispatchers
) : Initializer {

    override val name: String
        get() = "RoktAdsSdkInitializer"

    override fun initialize() {
        scope.launch(coroutineDispatchers.dispatcher) {
            val config = roktAdsConfigurationProvider.fetchConfig()
            // After this negative is-check, config is smart-cast to Success below, which is what
            // makes accountId reachable.
            if (config !is RoktAdsConfigurationProvider.ConfigResult.Success) {
                return@launch
            }
            // The flag is checked only after the config fetch, so the fetch runs even when the
            // feature is off.
            if (ordersRoktAdsBannerFeature.isFeatureEnabledSafe()) {
                Rokt.init(config.accountId, appInfo.sdkVersion(), application)
            }
        }
    }
}
