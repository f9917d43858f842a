/*
 * Starts Zendesk messaging push notification setup as three separate coroutines on the default
 * dispatcher: initializing, updating the push token and listening for messages. Each coroutine
 * checks the feature flag itself, so a disabled feature skips all three. The launches are
 * independent, so no order between the three steps is guaranteed, and initialize returns before
 * any of them finishes.
 */
package com.renvalio.help.livechat.api

import com.renvalio.experiment.fullstack.HelpZendeskPushNotificationsFeature
import app.coroutine.DispatcherSet
import initializers.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ZendeskInitializer(
    private val helpZendeskPushNotificationsFeature: HelpZendeskPushNotificationsFeature,
    private val coroutineDispatchers: DispatcherSet,
    private val zendeskPushNotifications: ZendeskMessagingPushNotifications,
    private val scope: CoroutineScope,
) : Initializer {

    private val tag = "ZendeskInitializer"

    override fun initialize() {
        // Runs in the injected scope, so the work lives as long as that scope rather than the
        // caller.
        scope.launch(coroutineDispatchers.defaultDispatcher) {
            if (helpZendeskPushNotificationsFeature.isFeatureEnabledSafe()) {
                zendeskPushNotifications.initialize()
            }
        }
        scope.launch(coroutineDispatchers.defaultDispatcher) {
            if (helpZendeskPushNotificationsFeature.isFeatureEnabledSafe()) {
                zendeskPushNotifications.updatePushNotificationToken()
            }
        }
        scope.launch(coroutineDispatchers.defaultDispatcher) {
            if (helpZendeskPushNotificationsFeature.isFeatureEnabledSafe()) {
                zendeskPushNotifications.startListeningToMessages()
            }
        }
    }
}
