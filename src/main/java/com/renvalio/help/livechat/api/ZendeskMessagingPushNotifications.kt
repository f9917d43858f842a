/*
 * Connects the app's push pipeline to the Zendesk messaging SDK. initialize sets the
 * brand-specific small icon and the SDK logging, then fetches a token once and hands it to the
 * SDK. startListeningToMessages collects incoming pushes from a shared flow and keeps those the
 * SDK validates and claims for display while the feature flag allows it. It then shows each one
 * and tracks an event. updatePushNotificationToken forwards every later token from the token flow
 * to the SDK. Both collecting methods suspend for as long as their flows keep emitting, so callers
 * run each in its own coroutine.
 */
package com.renvalio.help.livechat.api

import android.app.Application
import android.util.Log
import app.branding2.VariantDrawablePicker
import app.branding2.VariantDrawables
import app.logging3.DebugLog
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.experiment.fullstack.HelpZendeskPushNotificationsFeature
import com.renvalio.kirk.Kirk
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import logging.LogAttributes
import logging.LogLevel
import app.notifications2.MessagingChannel
import app.notifications2.PushTokenChannel
import app.notifications2.PushTokenFetcher
import pushnotifications.NotificationData as PushMessage
import pushnotifications.PushToken
import app.ui.drawable.Drawables as BrandDrawables
import events.PushEvents
import zendesk.logger.Logger
import zendesk.messaging.android.push.PushNotifications
import zendesk.messaging.android.push.PushResponsibility

class ZendeskMessagingPushNotifications(
    private val application: Application,
    private val helpZendeskPushNotificationsFeature: HelpZendeskPushNotificationsFeature,
    private val pushConfiguration: PushTokenFetcher,
    private val kirk: Kirk,
    private val variantImagePicker: VariantDrawablePicker,
    private val jetBuildConfig: JetBuildConfig,
    private val jetEventTracker: JetEventTracker
) {

    /**
     * One logo per app variant; the picker in initialize chooses the one used as the notification
     * small icon.
     */
    private val brandLogos = VariantDrawables(
        renvaLioDrawable = BrandDrawables.pie_logo_brand_primary_primary_vertical,
        menulogDrawable = BrandDrawables.pie_logo_brand_partner_primary_horizontal,
        lieferandoDrawable = BrandDrawables.pie_logo_brand_german_primary_vertical,
        thuisbezorgdDrawable = BrandDrawables.pie_logo_brand_dutch_primary_vertical,
        bistroDrawable = BrandDrawables.pie_logo_brand_slovak_primary_vertical,
        pyszneDrawable = BrandDrawables.pie_logo_brand_polish_primary_vertical,
        takeawayDrawable = BrandDrawables.pie_logo_brand_benelux_primary_vertical
    )

    private suspend fun requestPushToken() {
        // The first lambda handles failure: it only logs the error and its stack trace to Kirk at
        // INFO level, so no token reaches the SDK from this call.
        pushConfiguration.fetchToken()
            .fold({
                val logAttributes = LogAttributes().apply {
                    attributes["Module"] = "HelpCentre"
                    attributes["ModuleFeature"] = "ZendeskMessaging"
                    attributes["Message"] = "Token Fetch failed: ${it.message}"
                    attributes["StackTrace"] = Log.getStackTraceString(it)
                    attributes["je_logtype"] = LogLevel.INFO.logType
                }
                kirk.log(logAttributes)
            }) {
                // On success the SDK receives the raw token string.
                PushNotifications.updatePushNotificationToken(it.value)
            }
    }

    private fun shouldDisplayNotification(notification: PushMessage): Boolean {
        // Computed before validation, but used only once validation has passed.
        val shouldBeDisplayed = PushNotifications.shouldBeDisplayed(notification.attributes)
        // A push that fails integration validation is rejected, whatever responsibility the SDK
        // would report.
        if (!PushNotifications.validatePushIntegration(
                application,
                notification.attributes
            )
        ) {
            DebugLog.logVerbose(TAG, "Notification is not valid ${notification.attributes}")
            return false
        }

        return when (shouldBeDisplayed) {
            PushResponsibility.MESSAGING_SHOULD_DISPLAY -> {
                DebugLog.logVerbose(TAG, "Notification should display: $notification")
                true
            }
            PushResponsibility.MESSAGING_SHOULD_NOT_DISPLAY -> {
                DebugLog.logVerbose(TAG, "Notification should NOT display: $notification")
                false
            }
            // Pushes not sent by messaging are dropped here, so this class never displays them.
            PushResponsibility.NOT_FROM_MESSAGING -> {
                DebugLog.logVerbose(TAG, "Notification is not valid ${notification.attributes}")
                false
            }
        }
    }

    /**
     * Stateless singleton that is reused on every token collection; each emitted token is
     * unwrapped and sent to the SDK.
     */
    private object TokenUpdateCollector : FlowCollector<PushToken> {

        private suspend fun updateToken(token: String) {
            DebugLog.logVerbose(TAG, "updating push notification token")
            PushNotifications.updatePushNotificationToken(token)
        }

        override suspend fun emit(value: PushToken) {
            updateToken(value.value)
        }
    }

    suspend fun initialize() {
        PushNotifications.setNotificationSmallIconId(variantImagePicker.pickDrawable(brandLogos))
        // Two Logger classes from different packages are switched together, so SDK logging is on
        // only in debug builds.
        Logger.setLoggable(jetBuildConfig.isDebug)
        com.zendesk.logger.Logger.setLoggable(jetBuildConfig.isDebug)
        DebugLog.logVerbose(TAG, "Setting up ZendeskMessagingPushNotifications")
        requestPushToken()
    }

    suspend fun startListeningToMessages() {
        // Every push is logged before filtering, including the ones that are later dropped.
        MessagingChannel.getReadOnlySharedFlow()
            .onEach { notification ->
                DebugLog.logVerbose(TAG, "On Push received $notification")
            }
            // The feature flag is only checked for notifications that Zendesk should display
            .filter { notification: PushMessage ->
                shouldDisplayNotification(notification) && helpZendeskPushNotificationsFeature.isPushNotificationsEnabledSafe()
            }
            .collect { notification: PushMessage ->
                PushNotifications.displayNotification(
                    application,
                    notification.attributes
                )
                // Tracked once per displayed notification, after the display call returns.
                jetEventTracker.trackEvent(PushEvents.pushReceived())
            }
    }

    suspend fun updatePushNotificationToken() {
        // Suspends while the token flow emits, passing each new token to the SDK in arrival order.
        PushTokenChannel.tokenFlow.collect(TokenUpdateCollector)
    }

    companion object {
        /**
         * Shared by the log calls in the class and in the nested collector object.
         */
        private const val TAG = "ZendeskMessagingPushNotifications"
    }
}
