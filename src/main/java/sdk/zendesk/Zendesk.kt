package sdk.zendesk

import android.content.Context
import app.chat3.ChatEventListener
import app.network2.ConversationKitClientFactory
import app.network2.ZendeskInitializer
import app.support.component.DefaultZendeskComponentDependencies
import app.support.component.ZendeskComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import zendesk.core.ui.android.internal.app.ProcessLifecycleEventObserver

/**
 * Top-level entry point for the Messaging SDK
 */
public class Zendesk internal constructor(
    public val messaging: Messaging,
    private val scope: CoroutineScope,
    private val eventDispatcher: EventDispatcher,
    private val conversationKit: ConversationKitClient,
    private val pageViewEvents: PageViewEvents
) {

    public companion object {

        private var instance: Zendesk? = null

        /**
         * SupervisorJob keeps one failing launched coroutine from cancelling the shared scope and
         * the others running in it.
         */
        private val job = SupervisorJob()
        private var defaultScope = CoroutineScope(Dispatchers.Default + job)

        private val mutex = Mutex()

        /**
         * Settings of the SDK. Always null.
         */
        public val settings: Settings?
            get() {
                return null
            }

        /**
         * Asynchronously initializes the Messaging SDK
         *
         * Callback is invoked on the main thread.
         *
         * @param context The Context whose application context is used by the SDK.
         * @param channelKey Channel integration identifier.
         * @param successCallback The callback to receive the initialized instance
         * @param failureCallback The callback to handle any errors
         */
        public fun initializeAsync(
            context: Context,
            channelKey: String,
            successCallback: SuccessCallback<Zendesk>,
            failureCallback: ErrorCallback<Throwable>,
            messagingFactory: MessagingFactory?
        ) {
            // Initialization runs on Dispatchers.Default. Only the callback is switched to the
            // main thread.
            defaultScope.launch {
                val result = initialize(context, channelKey, messagingFactory)
                withContext(Dispatchers.Main) {
                    when (result) {
                        is Result.Success -> successCallback.onSuccess(result.value)
                        is Result.Failure -> failureCallback.onFailure(result.error)
                    }
                }
            }
        }

        /**
         * Initializes the Messaging SDK
         *
         * @param context The Context whose application context is used by the SDK.
         * @param channelKey Channel integration identifier.
         * @param messagingFactory instance with customized properties for a Messaging instance.
         */
        public suspend fun initialize(
            context: Context,
            channelKey: String,
            messagingFactory: MessagingFactory? = null,
            restoreSession: Boolean = false
        ): Result<Zendesk, Throwable> {
            // The mutex serializes concurrent initialize calls, so only one instance is ever built
            // and stored even if several callers race.
            return mutex.withLock {
                instance?.let {
                    zendesk.logger.Logger.i("Zendesk", "Zendesk.initialize was already called, returning early.")
                    // Once an instance exists, the arguments of later calls (channel key, factory,
                    // restoreSession) are ignored and the stored instance is returned. The early
                    // return leaves withLock, which still releases the mutex.
                    return Result.Success(it)
                }

                try {
                    val clientInfo = ClientInfoBuilder.forChannelKey(channelKey)
                        .build()
                        .createClientInfo()

                    // Only the lifecycle observer is created on the main dispatcher. The other
                    // steps run in the caller's context.
                    val processLifecycleObserver = withContext(Dispatchers.Main) {
                        ProcessLifecycleEventObserver.newInstance()
                    }
                    val dependencies = DefaultZendeskComponentDependencies(
                        context.applicationContext,
                        defaultScope,
                        clientInfo,
                        processLifecycleObserver
                    )

                    val zendeskComponent = ZendeskComponent.builder()
                        .dependencies(dependencies)
                        .build()

                    val zendesk = ZendeskInitializer.initialize(
                        zendeskComponent,
                        messagingFactory,
                        restoreSession
                    )

                    // Only a success is cached. After a failure, instance stays null, so a later
                    // call retries the whole setup.
                    if (zendesk is Result.Success) {
                        instance = zendesk.value
                    }

                    zendesk
                } catch (error: Throwable) {
                    Result.Failure(error)
                }
            }
        }

        /**
         * Gets the instance of the Zendesk SDK.
         */
        public fun getInstance(): Zendesk {
            // Before a successful initialize, this returns a new object built from the Default
            // modules on each call. That object is never stored in instance.
            return instance ?: Zendesk(
                messaging = MessagingModule.Default,
                defaultScope,
                eventDispatcher = EventDispatcher(Dispatchers.Main),
                ConversationKitClientFactory.Default,
                PageViewEvents.Default
            )
        }
    }


    /**
     * Adds a listener that will be notified when various chat-related events occur.
     *
     * @param listener interface definition for listening to various chat-related events
     */
    public fun addEventListener(listener: ChatEventListener) {
        // Registration is launched on the scope, so the listener may not be registered yet when
        // this method returns.
        scope.launch {
            eventDispatcher.addListener(listener)
        }
    }

    /**
     * Removes a listener that will be notified when various chat-related events occur.
     *
     * @param listener interface definition for listening to various chat-related events
     */
    public fun removeEventListener(listener: ChatEventListener) {
        scope.launch {
            eventDispatcher.removeListener(listener)
        }
    }

    /**
     * Logs out the user.
     */
    public suspend fun logoutUser(): Result<Unit, Throwable> {
        // Maps the ConversationKit result onto the SDK's own Result type, keeping the value or
        // error unchanged.
        return when (val result = conversationKit.logout()) {
            is ConversationKitResult.Success -> Result.Success(result.value)
            is ConversationKitResult.Failure -> Result.Failure(result.error)
        }
    }

    /**
     * Asynchronously logs out the user.
     *
     * Callback is invoked on the main thread.
     *
     * @param successCallback The callback to handle logged out user.
     * @param failureCallback The callback to handle any errors
     */
    public fun logoutUserAsync(
        successCallback: SuccessCallback<Unit>,
        failureCallback: ErrorCallback<Throwable>,
    ) {
        // The logout runs on the scope, and the outcome is delivered on the main thread.
        scope.launch {
            val result = logoutUser()
            withContext(Dispatchers.Main) {
                when (result) {
                    is Result.Success -> successCallback.onSuccess(result.value)
                    is Result.Failure -> failureCallback.onFailure(result.error)
                }
            }
        }
    }
}
