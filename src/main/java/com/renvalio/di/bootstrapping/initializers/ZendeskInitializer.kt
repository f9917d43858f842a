/*
 * Sets up Zendesk push notifications at startup without blocking the caller. initialize() only
 * schedules work: it starts three coroutines on the application scope using the background
 * dispatcher and returns. Each coroutine checks the push-notification feature flag on its own and
 * then runs one of setUp, register or sync.
 */
package com.renvalio.di.bootstrapping.initializers

import com.renvalio.di.bootstrapping.Initializer
import com.renvalio.di.config.annotations.ApplicationCoroutineScope
import com.renvalio.experiment.fullstack.HelpZendeskPushNotificationsFeature
import com.renvalio.help.livechat.api.ZendeskPushNotifications
import app.coroutine.DispatcherSet as CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ZendeskInitializer(
    private val helpZendeskPushNotificationsFeature: HelpZendeskPushNotificationsFeature,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val zendeskPushNotifications: ZendeskPushNotifications,
    @ApplicationCoroutineScope private val scope: CoroutineScope,
) : Initializer {

    override val name: String = "ZendeskInitializer"

    /**
     * The three launches are independent, so setUp, register and sync can run in any order or
     * overlap. A flag that is off skips that step only.
     */
    override fun initialize() {
        scope.launch(coroutineDispatchers.background()) {
            if (helpZendeskPushNotificationsFeature.isFeatureEnabledSafe()) {
                zendeskPushNotifications.setUp()
            }
        }
        scope.launch(coroutineDispatchers.background()) {
            if (helpZendeskPushNotificationsFeature.isFeatureEnabledSafe()) {
                zendeskPushNotifications.register()
            }
        }
        scope.launch(coroutineDispatchers.background()) {
            if (helpZendeskPushNotificationsFeature.isFeatureEnabledSafe()) {
                zendeskPushNotifications.sync()
            }
        }
    }
}
