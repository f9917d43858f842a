/*
 * Wires the Braze SDK into the app: init configures it, sets or clears the user, installs the
 * in-app message listener, sets the one_app attribute and creates the default notification
 * channels. On the first init only, it also registers the activity lifecycle callbacks and starts
 * the push token and messaging subscriptions. Incoming push messages pass through a chain of flow
 * wrappers: they are turned into intents, non-Braze notifications are dropped, order and rating
 * intents are held back while live order work is active, and the rest go to BrazePushReceiver.
 * Sign-in and sign-out callbacks on the environment provider re-run the user update or a full wipe
 * and re-init.
 */
package com.renvalio.braze

import android.app.Application
import android.content.Intent
import android.util.Log
import arrow.core.Either
import app.notification.channels.NotificationChannelRegistry
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.push.BrazeNotificationUtils
import com.braze.push.BrazePushReceiver
import com.braze.support.BrazeLogger
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.experiment.fullstack.isSafeEnabled
import app.coroutine.DispatcherSet
import experiment.braze.BrazeLoggingFeature
import experiment.braze.BrazeOneAppAttributeFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.logging3.CrashLogger
import app.logging3.DebugLog.logVerbose
import app.notifications2.MessagingChannel
import app.notifications2.PushTokenChannel
import app.notifications2.PushTokenFetcher
import javax.inject.Provider
import pushnotifications.NotificationData as PushMessage
import pushnotifications.PushToken
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/**
 * Braze is injected as a Provider and read through get() at each use. The SDK setup steps are
 * lambdas with defaults, so a caller can replace the config builder, the configurator, the in-app
 * manager and the lifecycle listener.
 */
class Braze2(
    private val coroutineDispatchers: DispatcherSet,
    private val application: Application,
    private val jetBuildConfig: JetBuildConfig,
    private val braze: Provider<Braze>,
    private val brazeKibanaLogger: BrazeErrorReporter,
    private val pushConfiguration: PushTokenFetcher,
    private val crashLogger: CrashLogger,
    private val inAppMessageManagerListener: InAppMessageAnalyticsListener,
    private val environmentProvider: BrazeEnvironmentProvider,
    private val getBrazeApiKeyUseCase: BrazeApiKeyProvider,
    private val configBuilderProvider: () -> BrazeConfig.Builder = configBuilderFactory,
    private val configuratorProvider: (Application, BrazeConfig) -> Unit = configureBraze,
    private val inAppMessageManagerProvider: () -> BrazeInAppMessageManager = inAppMessageManagerFactory,
    private val lifecycleCallbackProvider: () -> BrazeActivityLifecycleCallbackListener = lifecycleListenerFactory,
    private val debugLogLevel: Int = Log.VERBOSE,
    private val brazeOneAppAttributeFeature: BrazeOneAppAttributeFeature,
    private val brazeLoggingFeature: BrazeLoggingFeature,
    private val liveOrderNotificationWorkManager: LiveOrderNotificationWorkManager
) {
    // Every access builds a new context with its own SupervisorJob.
    private val scope = object : CoroutineScope {
        // Since no parent job is kept, nothing here can cancel the launched coroutines as a group,
        // and a failure in one launch does not cancel the others.
        override val coroutineContext: CoroutineContext
            get() = SupervisorJob() + coroutineDispatchers.default
    }

    /**
     * Once this is set to true it is never reset. A re-init after sign-out therefore does not add
     * a second lifecycle callback or a second pair of flow collectors.
     */
    private val listenersRegistered = AtomicBoolean(false)

    private fun setInAppMessageListener() {
        // Runs on every init, including the re-init that follows sign-out.
        inAppMessageManagerProvider().setCustomInAppMessageManagerListener(inAppMessageManagerListener)
    }

    /**
     * A true result makes OneAppFilterCollector drop the order or rating intent being checked.
     */
    private suspend fun syncLiveOrderNotifications(): Boolean =
        liveOrderNotificationWorkManager.isActive()

    private fun isOrderOrRatingIntent(intent: Intent): Boolean {
        // If the extras or the key are missing, this is null, which is in neither list, so the
        // result is false.
        val notificationChannel = intent.extras?.getString(NOTIFICATION_CHANNEL_ID_KEY)

        return notificationChannel in listOf(LIVE_ORDER_NOTIFICATIONS_CHANNEL, MEAL_RATING_NOTIFICATIONS_CHANNEL)
    }

    /**
     * Both paths store into the same registeredPushToken: the one-off fetch in requestPushToken
     * and every token emitted by PushTokenChannel.
     */
    private fun registerPushToken(token: String) {
        braze.get().registeredPushToken = token
    }

    private fun requestPushToken() {
        scope.launch {
            // On Right, the PushToken's string value is registered. On Left, the error value is
            // wrapped in an IOException and logged as a handled exception rather than thrown.
            when (val result = pushConfiguration.fetchToken()) {
                is Either.Right -> registerPushToken(result.value.value)

                is Either.Left -> crashLogger.logHandledException(
                    IOException(result.value),
                    false,
                )
            }
        }
    }

    private fun subscribeToMessagingChannel() {
        scope.launch {
            // The order matters. Messages become intents first, because both filters inspect
            // intents. Only intents Braze recognises as notifications then reach the live-order
            // check, so isActive is queried only for those.
            val messagingIntents = MessagingChannel.getFlow()
                .run(::IntentMappingFlow)
                .run(::NotificationFilterFlow)
                .let { upstream -> OneAppFilterFlow(upstream, this@Braze2) }

            // Collection lasts as long as the channel flow keeps emitting; each intent that passes
            // is handed to BrazePushReceiver.
            messagingIntents.collect(MessagingIntentCollector(this@Braze2))
        }
    }

    private fun subscribeToPushTokenChannel() {
        scope.launch { PushTokenChannel.tokenFlow.collect(PushTokenCollector(this@Braze2)) }
    }

    private fun updateOneAppAttribute(
        brazeEnvironmentProvider: BrazeEnvironmentProvider
    ) {
        val currentUser = braze.get().currentUser
        // The attribute is set only when Braze's current user already matches the environment's
        // id. For example, "42" against "42" launches the update, while a null current user
        // compares null with the id and skips it.
        if (currentUser?.userId == brazeEnvironmentProvider.userId) {
            // Unconfined starts the coroutine on the calling thread and runs it there until its
            // first suspension.
            scope.launch(context = coroutineDispatchers.unconfined) {
                val isOneApp = brazeOneAppAttributeFeature.isSafeEnabled()
                // currentUser is read again here instead of reusing the value checked above.
                braze.get().currentUser?.setCustomUserAttribute(
                    ONE_APP_KEY,
                    isOneApp
                )
            }
        }
    }

    /**
     * The whole sequence runs in a single coroutine on the default dispatcher, so init returns
     * before any step has run. Configuration comes before updateUser, so the user change and token
     * request run under the configuration just built.
     */
    fun init() {
        scope.launch {
            configureBraze(brazeEnvironmentProvider = environmentProvider)
            updateUser(brazeEnvironmentProvider = environmentProvider)
            setInAppMessageListener()
            updateOneAppAttribute(
                brazeEnvironmentProvider = environmentProvider
            )
            // Only the first caller gets true. On the re-init triggered by sign-out it returns
            // false, so the lifecycle callbacks and subscriptions are skipped while every other
            // step repeats.
            val isFirstInit = listenersRegistered.compareAndSet(false, true)
            if (isFirstInit) {
                application.registerActivityLifecycleCallbacks(lifecycleCallbackProvider())
            }
            val applicationContext = application.applicationContext
            NotificationChannelRegistry.createDefaultChannels(applicationContext)
            if (isFirstInit) {
                subscribeToPushTokenChannel()
                subscribeToMessagingChannel()
            }

            // Both callbacks are assigned again on every init and replace the previous lambdas.
            environmentProvider.onSignedIn = {
                updateUser(environmentProvider)
            }

            // The re-init launches a fresh coroutine, which configures again and reassigns these
            // callbacks.
            environmentProvider.onSignedOut = {
                Braze.wipeData(application.applicationContext)
                init()
            }
        }
    }

    fun configureBraze(brazeEnvironmentProvider: BrazeEnvironmentProvider) {
        // Release builds leave BrazeLogger at its existing level; debug builds use debugLogLevel,
        // which defaults to Log.VERBOSE.
        if (jetBuildConfig.isDebug) {
            BrazeLogger.logLevel = debugLogLevel
        }
        val configuration = configBuilderProvider()
            .setApiKey(getBrazeApiKeyUseCase.getApiKey())
            .setFirebaseCloudMessagingSenderIdKey(
                application.getString(brazeEnvironmentProvider.pushSenderId)
            )
            .setPushDeepLinkBackStackActivityEnabled(false)
            .setHandlePushDeepLinksAutomatically(brazeEnvironmentProvider.isAutoInitEnabled)
            .setIsFirebaseCloudMessagingRegistrationEnabled(
                brazeEnvironmentProvider.isFirebaseMessagingEnabled
            )
            .setDefaultNotificationAccentColor(brazeEnvironmentProvider.notificationTintColor)
            .setSmallNotificationIcon(brazeEnvironmentProvider.notificationIconName)
            .setLargeNotificationIcon(brazeEnvironmentProvider.statusBarIconName)
            .setContentCardsUnreadVisualIndicatorEnabled(brazeEnvironmentProvider.isAdTrackingEnabled)
            .setCustomEndpoint(brazeEnvironmentProvider.endpoint)
            .build()

        // The built config takes effect only through this call; building it alone changes nothing.
        configuratorProvider(application, configuration)
    }

    fun updateUser(brazeEnvironmentProvider: BrazeEnvironmentProvider) {
        // With a blank id, data is wiped only when Braze still holds a non-blank user. For
        // example, a stored "42" is wiped, while a null or blank stored id is left as is.
        if (brazeEnvironmentProvider.userId.isBlank()) {
            if (!braze.get().currentUser?.userId.isNullOrBlank() &&
                braze.get().currentUser?.userId !=
                brazeEnvironmentProvider.userId
            ) {
                Braze.wipeData(application.applicationContext)
                logVerbose(TAG, "wiping data")
            }
            logVerbose(TAG, "empty user id")
            // The report sends whatever user id Braze holds after any wipe above, or an empty
            // string if there is none.
            when (brazeLoggingFeature.isFeatureEnabled()) {
                true ->
                    brazeKibanaLogger.reportInitFailure(
                        braze.get().currentUser?.userId.orEmpty(),
                    )

                false -> Unit
            }
        } else {
            braze.get().changeUser(brazeEnvironmentProvider.userId)

            logVerbose(
                TAG,
                "changed user with id: ${brazeEnvironmentProvider.userId}",
            )
        }

        // Runs in both branches, so a token is fetched and registered even when no user is signed
        // in.
        requestPushToken()
    }

    private class MessagingIntentCollector(
        private val braze: Braze2
    ) : FlowCollector<Intent> {
        /**
         * This is the end of the messaging chain; each surviving intent is passed to
         * BrazePushReceiver with the application context.
         */
        override suspend fun emit(value: Intent) = handleIntent(intent = value)

        private suspend fun handleIntent(intent: Intent) {
            BrazePushReceiver.handleReceivedIntent(
                braze.application.applicationContext,
                intent,
            )
        }
    }

    private class NotificationFilterFlow(
        private val upstream: Flow<Intent>
    ) : Flow<Intent> {
        /**
         * Each collect subscribes to upstream anew, wrapping the downstream collector in the
         * filter.
         */
        override suspend fun collect(collector: FlowCollector<Intent>) =
            upstream.collect(NotificationFilterCollector(collector))
    }

    private class NotificationFilterCollector(
        private val downstream: FlowCollector<Intent>
    ) : FlowCollector<Intent> {
        override suspend fun emit(value: Intent) {
            // Intents that are not Braze notification messages are dropped without any logging.
            if (BrazeNotificationUtils.isNotificationMessage(value)) {
                downstream.emit(value)
            }
        }
    }

    private class OneAppFilterFlow(
        private val upstream: Flow<Intent>,
        private val braze: Braze2
    ) : Flow<Intent> {
        /**
         * Each collect wraps the downstream collector in OneAppFilterCollector, which holds a
         * reference back to the outer Braze2.
         */
        override suspend fun collect(collector: FlowCollector<Intent>) =
            upstream.collect(OneAppFilterCollector(collector, braze))
    }

    // Order status and meal rating intents pass on only while the live order work manager reports false.
    private class OneAppFilterCollector(
        private val downstream: FlowCollector<Intent>,
        private val braze: Braze2
    ) : FlowCollector<Intent> {
        override suspend fun emit(value: Intent) {
            // For example, an order_status_channel intent while isActive returns true gives true
            // and is dropped. The same intent while isActive returns false passes, and any other
            // channel always passes.
            val isOneAppNotificationSynced = when {
                braze.isOrderOrRatingIntent(intent = value) -> braze.syncLiveOrderNotifications()
                else -> false
            }

            if (!isOneAppNotificationSynced) {
                downstream.emit(value)
            }
        }
    }

    private class IntentMappingFlow(
        private val upstream: Flow<PushMessage>
    ) : Flow<Intent> {
        /**
         * Each collect maps every PushMessage to an intent through toPushIntent before passing it
         * downstream.
         */
        override suspend fun collect(collector: FlowCollector<Intent>) =
            upstream.collect(IntentMappingCollector(collector))
    }

    private class IntentMappingCollector(
        private val downstream: FlowCollector<Intent>
    ) : FlowCollector<PushMessage> {
        override suspend fun emit(value: PushMessage) {
            downstream.emit(value.toPushIntent())
        }
    }

    private class PushTokenCollector(
        private val braze: Braze2
    ) : FlowCollector<PushToken> {
        /**
         * Hands only the token's string value to registerPushToken.
         */
        override suspend fun emit(value: PushToken) {
            handleToken(token = value.value)
        }

        private suspend fun handleToken(token: String) {
            braze.registerPushToken(token = token)
        }
    }

    companion object {
        private const val TAG = "Braze"
        private const val ONE_APP_KEY = "one_app"
        /**
         * This is the extras key that isOrderOrRatingIntent reads; its value is compared against
         * the two channel ids below.
         */
        private const val NOTIFICATION_CHANNEL_ID_KEY = "ab_nc"
        private const val LIVE_ORDER_NOTIFICATIONS_CHANNEL = "order_status_channel"
        private const val MEAL_RATING_NOTIFICATIONS_CHANNEL = "meal_rating_channel"
    }
}
