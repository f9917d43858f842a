package com.garsatia.core

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.callback.GarsatiaFailureCallback
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.di.components.SdkInitComponent
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.ErrorMetadata
import com.garsatia.core.model.EventData
import com.garsatia.core.model.EventMeta
import com.garsatia.core.model.Events
import com.garsatia.core.model.Fingerprint
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.ResponsePayload
import com.garsatia.core.repository.CallbackErrors
import com.garsatia.core.repository.EventReporter
import com.garsatia.core.repository.EventSendErrors
import com.garsatia.core.repository.EventTracker2
import com.garsatia.core.repository.FingerprintErrors
import com.garsatia.core.repository.InitErrors
import com.garsatia.core.repository.PasteErrors
import com.garsatia.core.util.HashUtils
import com.garsatia.core.util.PrintableAsciiValidator
import com.garsatia.core.util.coroutines.DispatcherProvider
import com.garsatia.core.util.deviceid.DeviceIdSource
import com.garsatia.core.util.fingerprint.FingerprintGenerator
import com.garsatia.core.util.logging.Logger2
import com.garsatia.core.util.mutablesharedstate.MutableSharedState
import com.garsatia.core.util.payload.PayloadGenerator
import com.garsatia.core.util.permissions.PermissionsManager
import com.garsatia.core.util.ratelimit.RateLimiterApi
import com.garsatia.core.util.rng.RandomNumbersGenerator
import com.renvalio.app.R
import java.security.NoSuchAlgorithmException
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The GarsatiaSDK object.
 */
@Suppress("unused")
class GarsatiaSDK private constructor(
    private var application: Application?,
    private val apiKey: String
) {

    /**
     * Empty until initialise sets it; stamped into every payload built afterwards.
     */
    private var appVersion: String = ""
    private var sessionId: String? = null
    private var deviceId: String? = null
    var customerId: String? = null
        set(value) {
            // The tracker receives the raw value before normalisation, so it sees blank or "0"
            // where the field stores null. Setting this before injection throws
            // UninitializedPropertyAccessException.
            eventTracker.updateCustomerId(value)
            field = if (value.isNullOrBlank() || value == "0") {
                null
            } else {
                value
            }
        }
    var orderId: String? = null
        set(value) {
            // Blank and "0" both mean no order, so the payload gets null for them.
            field = if (value.isNullOrBlank() || value == "0") {
                null
            } else {
                value
            }
        }
    var tempCustomerId: String? = null
        @Throws(NoSuchAlgorithmException::class)
        set(value) {
            field = if (value.isNullOrBlank() || value == "0") {
                // A blank or "0" value is replaced with a hash of 10 random numbers, so after any
                // set this is never null; it is null only until first set.
                HashUtils.hash(randomNumbersGenerator.generate(10))
            } else {
                value
            }
        }

    private var component: SdkInitComponent? = null

    /**
     * Null before initialise and after cleanup; every launch uses a safe call, so sends then do
     * nothing.
     */
    private var scope: CoroutineScope? = null

    @Inject
    internal lateinit var eventTracker: EventTracker2

    @Inject
    internal lateinit var coroutineContextProvider: DispatcherProvider

    @Inject
    internal lateinit var deviceIdWrapper: DeviceIdSource

    @Inject
    internal lateinit var fingerprintRequest: EventReporter

    @Inject
    internal lateinit var rateLimit: RateLimiterApi

    @Inject
    internal lateinit var payloadGenerator: PayloadGenerator

    @Inject
    internal lateinit var fingerprintGenerator: FingerprintGenerator

    @Inject
    internal lateinit var permissionsManager: PermissionsManager

    @Inject
    internal lateinit var randomNumbersGenerator: RandomNumbersGenerator

    // region Initialise

    /**
     * Sets the app version that will be stamped onto each event.
     * @param appVersion the version number of the app. It is stored as empty if it is not valid.
     */
    private fun setAppVersion(appVersion: String) {
        this.appVersion = if (PrintableAsciiValidator.INSTANCE.isValid(appVersion)) appVersion else ""
    }

    /**
     * Sets the sessionId to the value provided, or generates one if the value is blank or 0.
     * @param sessionId the sessionId provided by the host app. This should be null if a sessionId is not available.
     */
    @Throws(NoSuchAlgorithmException::class)
    private fun initSessionId(sessionId: String?) {
        // Blank or "0" input is replaced with a generated id, so sessionId is never left null
        // here.
        this.sessionId = if (sessionId.isNullOrBlank() || sessionId == "0") {
            payloadGenerator.generateSessionId()
        } else {
            sessionId
        }
    }

    private fun initProperties() {
        // Only orderId is reset; customerId and tempCustomerId keep their values.
        orderId = null
    }

    /**
     * Get the device Identifier provided by the [deviceIdWrapper].
     */
    @Throws(UninitializedPropertyAccessException::class)
    fun getDeviceId(): String? = deviceId ?: deviceIdWrapper.getHardwareId()

    /**
     * "0" is sent in the payload when neither a stored nor a hardware id is available.
     */
    private fun deviceIdOrZero(): String = getDeviceId() ?: "0"

    // endregion

    // region Event actions

    /**
     * Calls a track event with event type "ADD_TO_CART".
     * @param pageTitle the title of the page on which the event occurred. This should not contain any PII.
     * @param itemName the name of the cart item. This may include PII.
     * @param itemQuantity the number of cart items added.
     * @param callback callback function with the response or error object.
     */
    @JvmOverloads
    fun trackAddToCart(
        pageTitle: String,
        itemName: String? = null,
        itemQuantity: Int? = 0,
        callback: GarsatiaRequestCallback? = null
    ) {
        // quantity defaults to 0; a null quantity or itemName is still sent as an entry with a
        // null value.
        sendEvent(
            "track",
            "ADD_TO_CART",
            eventProperties = linkedMapOf(
                "itemName" to itemName,
                "quantity" to itemQuantity
            ),
            pageTitle = pageTitle,
            afterSend = null,
            callback = callback
        )
    }

    /**
     * Calls a track event with event type "ADD_TO_WISHLIST".
     * @param pageTitle the title of the page on which the event occurred. This should not contain any PII.
     * @param itemName the name of the cart item. This may include PII.
     * @param callback callback function with the response or error object.
     */
    @JvmOverloads
    fun trackAddToWishlist(pageTitle: String, itemName: String? = null, callback: GarsatiaRequestCallback? = null) {
        sendEvent(
            "track",
            "ADD_TO_WISHLIST",
            eventProperties = linkedMapOf(
                "itemName" to itemName
            ),
            pageTitle = pageTitle,
            afterSend = null,
            callback = callback
        )
    }

    /**
     * Calls a track event with event type "CURRENCY_CHANGED". This method only sends a tracking event if the
     * *currency* value contains a valid ISO currency code.
     * @param pageTitle the title of the page on which the event occurred. This should not contain any PII.
     * @param currency the ISO 4217 currency code. E.g. GBP for British Sterling. THE CALL DOES NOT TRACK AN EVENT IF THE FORMAT IS NOT RECOGNIZED.
     * @param callback callback function with the response or error object.
     */
    @JvmOverloads
    fun trackCurrencyChange(
        pageTitle: String,
        currency: String?,
        callback: GarsatiaRequestCallback? = null
    ): Unit? {
        return when {
            // Matches any three letters in either case, e.g. "gbp" or "GBP". "GB" or "GBP1" return
            // null without sending and without calling the callback. Unit means only that the send
            // was launched.
            currency != null && currency.matches("^[a-zA-Z]{3}$".toRegex()) -> {
                sendEvent(
                    "track",
                    "CURRENCY_CHANGED",
                    eventProperties = linkedMapOf(
                        "currency" to currency
                    ),
                    pageTitle = pageTitle,
                    afterSend = null,
                    callback = callback
                )
                Unit
            }
            else -> null
        }
    }

    /**
     * Method for tracking an event with the given *eventType*.
     * @param eventType custom event name.
     * @param pageTitle the title of the page on which the event occurred. This should not contain any PII.
     * @param eventProperties Key value pairs of any number of additional event data. THIS MAY CONTAIN PII.
     * @param callback callback function with the response or error object.
     */
    @JvmOverloads
    fun trackEvent(
        eventType: String,
        pageTitle: String? = null,
        eventProperties: LinkedHashMap<String, Any?>? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        sendEvent("track", eventType, eventProperties, pageTitle, null, callback)
    }

    /**
     * Method for tracking a fingerprint request from Garsatia.
     * @param callback callback function with the response or error object.
     */
    @JvmOverloads
    fun trackFingerprint(callback: GarsatiaRequestCallback? = null) {
        // With no scope (before initialisation or after cleanup) nothing is queued and the
        // callback is never called. A null emitter likewise drops the request without calling the
        // callback.
        scope?.launch {
            try {
                rateLimit.getActionEmitter("fingerprint emitter")?.emit(
                    RateLimiterApi.CallbackWrapper.TrackFingerprint(callback)
                )
            } catch (error: Exception) {
                coroutineContext.cancel()
                val garsatiaError = GarsatiaError(message = error.message)
                handleError(
                    garsatiaError,
                    FingerprintErrors.Generic.metadata(),
                    callback
                )
            }
        }
    }

    /**
     * Calls a track event with event type "LANGUAGE_CHANGED". This method only sends a tracking event if the
     * *language* value contains a valid language code.
     * @param pageTitle the title of the page on which the event occurred. This should not contain any PII.
     * @param language the language as a ISO 639-2 alpha-2 code. E.g. en = English or en-US = US English. THE CALL DOES NOT TRACK AN EVENT IF THE FORMAT IS NOT RECOGNIZED.
     * @param callback callback function with the response or error object.
     */
    @JvmOverloads
    fun trackLanguageChange(
        pageTitle: String,
        language: String?,
        callback: GarsatiaRequestCallback? = null
    ): Unit? {
        return when {
            // Accepts two letters with an optional two-letter region, e.g. "en" or "en-US" in
            // either case. "eng" or "en_US" return null with no event and no callback.
            language != null && language.matches("^[a-zA-Z]{2}(-[a-zA-Z]{2})?$".toRegex()) -> {
                sendEvent(
                    "track",
                    "LANGUAGE_CHANGED",
                    eventProperties = linkedMapOf(
                        "language" to language
                    ),
                    pageTitle = pageTitle,
                    afterSend = null,
                    callback = callback
                )
                Unit
            }
            else -> null
        }
    }

    /**
     * Calls a track event with event type "LOGIN".
     * @param customerId unique ID of the user that has successfully logged in. This may include PII.
     * @param pageTitle the title of the page on which the event occurred. This should not contain any PII.
     * @param eventProperties Key value pairs of any number of additional event data. THIS MAY CONTAIN PII.
     * @param callback callback function with the response or error object.
     */
    @JvmOverloads
    fun trackLogIn(
        customerId: String?,
        pageTitle: String? = null,
        eventProperties: LinkedHashMap<String, Any?>? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        // Set before sending so the LOGIN payload, built later in the coroutine, carries the new
        // id; blank or "0" becomes null.
        this.customerId = customerId
        sendEvent("track", "LOGIN", eventProperties, pageTitle, null, callback)
    }

    /**
     * Calls a track event with event type "LOGOUT".
     * @param pageTitle the title of the page on which the event occurred. This should not contain any PII.
     * @param eventProperties Key value pairs of any number of additional event data. THIS MAY CONTAIN PII.
     * @param callback callback function with the response or error object.
     */
    @JvmOverloads
    fun trackLogOut(
        pageTitle: String? = null,
        eventProperties: LinkedHashMap<String, Any?>? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        // initProperties runs after the LOGOUT event is tracked. It clears orderId only, so
        // customerId stays set after logout.
        sendEvent("track", "LOGOUT", eventProperties, pageTitle, this::initProperties, callback)
    }

    /**
     * Calls a track event with event type "PAGE_LOADED".
     * @param pageTitle the title of the page on which the event occurred. This should not contain any PII.
     * @param eventProperties Key value pairs of any number of additional event data. THIS MAY CONTAIN PII.
     * @param callback callback function with the response or error object.
     */
    @JvmOverloads
    fun trackPage(pageTitle: String, eventProperties: LinkedHashMap<String, Any?>? = null, callback: GarsatiaRequestCallback? = null) {
        sendEvent(
            "track",
            "PAGE_LOADED",
            eventProperties,
            pageTitle = pageTitle,
            afterSend = null,
            callback = callback
        )
    }

    /**
     * This method tracks a paste event built from *value* instead of sending it as plain text. There is a check to verify it's the same as what is stored in the clipboard.
     * @param pageTitle the title of the page on which the event occurred. This should not contain any PII.
     * @param value the string that was pasted by the user. THIS MAY CONTAIN PII.
     * @param callback callback function with the response or error object.
     */
    @JvmOverloads
    fun trackPaste(pageTitle: String? = null, value: String, callback: GarsatiaRequestCallback? = null) {
        val sdkError: ErrorMetadata = PasteErrors.Generic.metadata()
        try {
            val data = (application?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)
            val mimeType = data?.primaryClipDescription?.getMimeType(0)
            // Only plain-text or HTML clips are compared. Any other type, or no clip description
            // at all, is reported with the same message as a missing clip.
            if (listOf("text/plain", "text/html").contains(mimeType)) {
                val clipData = data?.primaryClip
                if (clipData != null) {
                    // Only the first clip item is used, and its text must equal value exactly,
                    // including case and whitespace.
                    val item = clipData.getItemAt(0)
                    if (item != null) {
                        val pastedText = item.text
                        if (pastedText != null) {
                            if (pastedText.toString() == value) {
                                // The event carries what HashUtils.panFields builds from value,
                                // not value itself, and is sent with event type "paste" rather
                                // than "track".
                                val eventProperties = LinkedHashMap<String, Any?>(HashUtils.panFields(value))
                                sendEvent("paste", "PASTE", eventProperties, pageTitle, null, callback)
                            } else {
                                handleError(
                                    GarsatiaError(application?.getString(R.string.track_paste_negative)),
                                    sdkError,
                                    callback
                                )
                            }
                        } else {
                            handleError(
                                GarsatiaError(application?.getString(R.string.track_paste_pasted_text_null)),
                                sdkError,
                                callback
                            )
                        }
                    } else {
                        handleError(
                            GarsatiaError(application?.getString(R.string.track_paste_item_null)),
                            sdkError,
                            callback
                        )
                    }
                } else {
                    handleError(
                        GarsatiaError(application?.getString(R.string.track_paste_clip_data_null)),
                        sdkError,
                        callback
                    )
                }
            } else {
                handleError(
                    GarsatiaError(application?.getString(R.string.track_paste_clip_data_null)),
                    sdkError,
                    callback
                )
            }
        } catch (error: Exception) {
            // Any exception while reading the clipboard is reported as a paste error instead of
            // reaching the caller.
            handleError(
                GarsatiaError(error.message),
                sdkError,
                callback
            )
        }
    }

    /**
     * Calls a track event with event type "REMOVE_FROM_CART".
     * @param pageTitle the title of the page on which the event occurred. This should not contain any PII.
     * @param itemName the name of the cart item. This may include PII.
     * @param itemQuantity the number of cart items removed.
     * @param callback callback function with the response or error object.
     */
    @JvmOverloads
    fun trackRemoveFromCart(
        pageTitle: String,
        itemName: String? = null,
        itemQuantity: Int? = 0,
        callback: GarsatiaRequestCallback? = null
    ) {
        sendEvent(
            "track",
            "REMOVE_FROM_CART",
            eventProperties = linkedMapOf(
                "itemName" to itemName,
                "quantity" to itemQuantity
            ),
            pageTitle = pageTitle,
            afterSend = null,
            callback = callback
        )
    }

    /**
     * Calls a track event with event type "REMOVE_FROM_WISHLIST".
     * @param pageTitle the title of the page on which the event occurred. This should not contain any PII.
     * @param itemName the name of the cart item. This may include PII.
     * @param callback callback function with the response or error object.
     */
    @JvmOverloads
    fun trackRemoveFromWishlist(
        pageTitle: String,
        itemName: String? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        sendEvent(
            "track",
            "REMOVE_FROM_WISHLIST",
            eventProperties = linkedMapOf(
                "itemName" to itemName
            ),
            pageTitle = pageTitle,
            afterSend = null,
            callback = callback
        )
    }

    /**
     * Calls a track event with event type "SEARCH".
     * @param pageTitle the title of the page on which the event occurred. This should not contain any PII.
     * @param searchValue the value that was searched by the user. THIS MAY CONTAIN PII.
     * @param callback callback function with the response or error object.
     */
    @JvmOverloads
    fun trackSearch(pageTitle: String, searchValue: String? = null, callback: GarsatiaRequestCallback? = null) {
        sendEvent(
            "track",
            "SEARCH",
            eventProperties = linkedMapOf(
                "searchValue" to searchValue
            ),
            pageTitle = pageTitle,
            afterSend = null,
            callback = callback
        )
    }

    /**
     * Calls a track event with event type "SELECT_OPTION".
     * @param pageTitle the title of the page on which the event occurred. This should not contain any PII.
     * @param option the option that the user clicked or selected.
     * @param optionValue the value of the option that was clicked or selected. THIS MAY CONTAIN PII.
     * @param callback callback function with the response or error object.
     */
    @JvmOverloads
    fun trackSelectOption(
        pageTitle: String,
        option: String? = null,
        optionValue: String? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        sendEvent(
            "track",
            "SELECT_OPTION",
            eventProperties = linkedMapOf(
                "option" to option,
                "optionValue" to optionValue
            ),
            pageTitle = pageTitle,
            afterSend = null,
            callback = callback
        )
    }

    /**
     * Calls a track event with event type "VIEW_CONTENT".
     * @param pageTitle the title of the page on which the event occurred. This should not contain any PII.
     * @param contentType the content type that was loaded. E.g. /product/item100101.
     * @param callback callback function with the response or error object.
     */
    @JvmOverloads
    fun trackViewContent(pageTitle: String, contentType: String? = null, callback: GarsatiaRequestCallback? = null) {
        sendEvent(
            "track",
            "VIEW_CONTENT",
            eventProperties = linkedMapOf(
                "contentType" to contentType
            ),
            pageTitle = pageTitle,
            afterSend = null,
            callback = callback
        )
    }

    // endregion

    /**
     * Sets up the sync process for the fingerprint post.
     */
    private fun addActionEmitters() {
        rateLimit.registerAction("fingerprint emitter", this::trackFingerprintAction)
    }

    /**
     * Logic for sending a fingerprint request. Called when an item is processed by the fingerprint channel.
     */
    private suspend fun trackFingerprintAction(callback: GarsatiaRequestCallback?) {
        try {
            val payload = payloadGenerator.buildPayload(
                "6.1.0-ravelinandroid",
                appVersion,
                deviceIdOrZero(),
                customerId,
                tempCustomerId,
                object : GarsatiaFailureCallback<Any>() {
                    override fun failure(error: GarsatiaError) {
                        // Unlike ordinary event sends, a payload build failure here also reaches
                        // the caller's callback.
                        handleError(error, CallbackErrors.Generic.metadata(), callback)
                    }
                }
            )

            val fingerprintCallback = object : GarsatiaFailureCallback<Fingerprint>() {
                override fun success(response: Fingerprint?) {
                    payload.fingerprint = response
                    Logger2.debug(TAG, "FingerPrint = ${payload.fingerprint}")
                    // Sent to the "fingerprint" path as a single-payload batch, and only after a
                    // fingerprint was generated; a generation failure sends nothing.
                    fingerprintRequest.configure(
                        Events(arrayOf(payload)),
                        sessionId,
                        source = "fingerprint"
                    ).sendEvents(callback)
                }

                override fun failure(error: GarsatiaError) {
                    handleError(
                        error,
                        FingerprintErrors.Generic.metadata(),
                        callback
                    )
                }
            }
            fetchFingerprint(fingerprintCallback)
        } catch (error: Exception) {
            handleError(
                GarsatiaError(error.message),
                FingerprintErrors.Generic.metadata(),
                callback
            )
        }
    }

    private suspend fun fetchFingerprint(callback: GarsatiaCallback<Fingerprint>?) {
        try {
            val result = fingerprintGenerator.generateFingerprint(1500L)
            // success runs inside this try, so an exception from the send in the fingerprint
            // callback is caught here and reported through its failure branch as a fingerprint
            // error.
            callback?.success(result)
        } catch (error: Exception) {
            callback?.failure(GarsatiaError(error.message))
        }
    }

    /**
     * Sends an event.
     * @param eventType event type. Can be event, page or login event.
     * @param eventName event name to track.
     * @param eventProperties Key value pairs of any number of additional event data. This may include PII.
     * @param pageTitle the title of the page on which the event occurred. This should not contain any PII.
     * @param afterSend any operation to be executed after the send event has been executed successfully, i.e. methods that should be called after sending a login event.
     * @param callback callback function with the response or error object.
     */
    private fun sendEvent(
        /**
         * event type. Can be event, page or login event.
         */
        eventType: String,
        /**
         * event name to track.
         */
        eventName: String,
        /**
         * Key value pairs of any number of additional event data.
         */
        eventProperties: LinkedHashMap<String, Any?>?,
        /**
         * the title of the page on which the event occurred.
         */
        pageTitle: String?,
        /**
         * any operation to be executed after the send event has been executed successfully, i.e. methods that should be called after sending a login event.
         */
        afterSend: (() -> Unit)?,
        /**
         * callback function with the response or error object.
         */
        callback: GarsatiaRequestCallback?
    ) = scope?.launch {
        // The payload is built when the coroutine runs, not when the track method is called, so
        // customerId, orderId and tempCustomerId are read at that later moment.
        try {
            val payload = buildEvents(eventType, eventName, eventProperties, pageTitle)
            eventTracker.sendEvents(payload, callback)
            // afterSend runs only if building and tracking did not throw. trackLogOut relies on
            // this to clear orderId after the LOGOUT event has been built with it.
            afterSend?.invoke()
        } catch (error: Exception) {
            // Cancelling does not stop handleError below, because handleError does not suspend;
            // the callback still receives the failure.
            coroutineContext.cancel()
            handleError(
                GarsatiaError(error.message),
                EventSendErrors.Generic.metadata(),
                callback
            )
        }
    }

    /**
     * Builds the Events object.
     * @param eventType event type
     * @param pageTitle title of the page loaded
     * @param eventName name of the event
     * @param eventProperties properties to attach to the event
     * @return events object
     */
    private fun buildEvents(
        eventType: String,
        eventName: String,
        eventProperties: LinkedHashMap<String, Any?>?,
        pageTitle: String?
    ): Events {
        val date = Date()
        return Events(
            events = arrayOf(
                payloadGenerator.buildPayload(
                    "6.1.0-ravelinandroid",
                    appVersion,
                    deviceIdOrZero(),
                    customerId,
                    tempCustomerId,
                    object : GarsatiaFailureCallback<Any>() {
                        override fun failure(error: GarsatiaError) {
                            // No caller callback is passed, so a payload build failure is reported
                            // but the track caller is not notified through this path.
                            handleError(error, CallbackErrors.Generic.metadata(), null)
                        }
                    }
                ).apply {
                    this.eventType = eventType
                    addEvent(EventData(eventName, eventProperties))
                    orderIdValue = this@GarsatiaSDK.orderId
                    addMeta(
                        EventMeta(
                            "android",
                            this.deviceId,
                            this@GarsatiaSDK.sessionId,
                            pageTitle,
                            date.time
                        )
                    )
                }
            )
        )
    }

    private fun createComponent(application: Application): SdkInitComponent {
        return SdkInitComponent.create(application, apiKey).apply {
            initialize(this@GarsatiaSDK)
        }
    }

    private suspend fun initialiseDeviceIdFacade(
        application: Application,
        components: List<String>,
        myDeviceId: String?,
        enableSharableDeviceId: Boolean?,
        deviceIdSharingTimeout: Long?
    ) {
        deviceIdWrapper.collectDeviceInfo(
            application,
            randomNumbersGenerator,
            permissionsManager,
            components,
            myDeviceId,
            enableSharableDeviceId,
            deviceIdSharingTimeout
        )
    }

    private suspend fun initialise(
        application: Application,
        appVersion: String?,
        myDeviceId: String?,
        enableSharableDeviceId: Boolean?,
        deviceIdSharingTimeout: Long?
    ) {
        try {
            // Logging is switched off at the start of every initialisation.
            Logger2.setEnabled(isLoggingEnabled = false)
            // createComponent injects every lateinit field, so it must come first. The scope below
            // needs coroutineContextProvider, and handleError checks eventTracker before use in
            // case this step throws.
            component = createComponent(application)

            // SupervisorJob keeps one failed job from cancelling the others launched on this
            // scope.
            scope = CoroutineScope(SupervisorJob() + coroutineContextProvider.getDispatcher())

            setAppVersion(appVersion ?: "")
            // The emitter must be registered before any trackFingerprint call can emit to it,
            // under the same name used there.
            addActionEmitters()

            // The identifier list is computed once and shared by the device info, registration and
            // sharing steps so all three use the same set.
            val components = deviceIdWrapper.listIdentifiers(application, enableSharableDeviceId)

            initialiseDeviceIdFacade(
                application,
                components,
                myDeviceId,
                enableSharableDeviceId,
                deviceIdSharingTimeout
            )

            // fetchDeviceId and sendSharingPackages only launch jobs on the scope. initialised
            // becomes true before either finishes, and their failures never reach the init
            // callback.
            fetchDeviceId(
                application,
                components,
                myDeviceId,
                enableSharableDeviceId,
                deviceIdSharingTimeout
            )

            // A freshly generated id is passed in, so the blank or "0" fallback in initSessionId
            // normally does not apply here.
            initSessionId(payloadGenerator.generateSessionId())
            sendSharingPackages(application, appVersion, enableSharableDeviceId, components)

            initialised = true
        } catch (error: Exception) {
            Logger2.debug(TAG, "***Debug error in GarsatiaSDK initialise ${error.message}")
            handleError(
                GarsatiaError(error.message),
                InitErrors.Generic.metadata(),
                null
            )
        }
    }

    private fun fetchDeviceId(
        context: Context,
        components: List<String>?,
        myDeviceId: String?,
        enableSharableDeviceId: Boolean?,
        deviceIdSharingTimeout: Long?
    ) = scope?.launch {
        try {
            val fromDevice = deviceIdWrapper.registerDevice(
                context,
                myDeviceId,
                components ?: listOf(),
                enableSharableDeviceId,
                deviceIdSharingTimeout
            )
            Logger2.debug(TAG, "***Debug unblocking path fromDevice = $fromDevice")
            // A null result is not saved. Any error only cancels this job and is neither logged
            // nor reported.
            fromDevice?.let { DeviceId.save(it) }
        } catch (error: Exception) {
            coroutineContext.cancel()
        }
    }

    private fun sendSharingPackages(
        context: Context,
        appVersion: String?,
        enableSharableDeviceId: Boolean?,
        components: List<String>
    ) = scope?.launch {
        try {
            Logger2.debug(TAG, "***Debug starting to send sharing packages to the server")
            deviceIdWrapper.requestDeviceIds(
                context,
                components,
                enableSharableDeviceId,
                appVersion,
                object : GarsatiaRequestCallback() {
                    override fun success(response: Array<ResponsePayload>?) {
                        Logger2.debug(TAG, "***Debug sendSharingAppsToGarsatia successful")
                        // On success the wrapper refreshes its device data. A failure is only
                        // logged and never reaches handleError or any caller.
                        deviceIdWrapper.refresh(context)
                    }

                    override fun failure(error: GarsatiaError) {
                        Logger2.debug(TAG, "***Debug sendSharingAppsToGarsatia failed with error: ${error.message}")
                    }
                }
            )
        } catch (error: Exception) {
            coroutineContext.cancel()
        }
    }

    private fun handleError(
        exceptionMessage: GarsatiaError,
        sdkError: ErrorMetadata,
        callback: GarsatiaRequestCallback?
    ) {
        // Errors are only reported while an application is attached.
        application?.let {
            if (::deviceIdWrapper.isInitialized) {
                deviceIdWrapper.initialize(it.applicationContext)
            }
            // apiKey is left empty and the path is fixed to "mobile-report"; the timestamp is
            // epoch milliseconds.
            val mobileError = MobileError(
                timestamp = System.currentTimeMillis(),
                source = "mobile-report",
                platformError = exceptionMessage.message,
                sdkError = sdkError
            )
            // handleError can run from initialise before injection has completed, so the tracker
            // is checked first.
            if (::eventTracker.isInitialized) {
                eventTracker.reportError(mobileError)
            }
        }
        // The caller's callback is notified whether or not the error was reported, including after
        // cleanup.
        callback?.failure(exceptionMessage)
    }

    companion object {

        // region Static Members

        /**
         * SharedInstance object.
         */
        @Volatile
        internal var sharedInstance: GarsatiaSDK? = null
        internal var initialised = false

        private val TAG = GarsatiaSDK::class.java.canonicalName ?: GarsatiaSDK::class.java.simpleName
        /**
         * Only the per-instance scope is cancelled by cleanup, so this scope keeps serving
         * createInstance afterwards.
         */
        private val SDK_SCOPE = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        private val initLock: MutableSharedState? = MutableSharedState(null)

        // endregion

        // region Instance management

        /**
         * Gets the shared instance of the Garsatia SDK if available.
         * @return an instance of the Garsatia SDK. You can handle this using the [GarsatiaCallback].
         */
        @JvmOverloads
        fun getSharedInstance(callback: GarsatiaCallback<GarsatiaSDK>? = null): GarsatiaSDK? {
            // Returns null with a failure until createInstance has finished initialising, and
            // again after cleanup.
            return sharedInstance?.also {
                callback?.success(it)
            } ?: run {
                callback?.failure(GarsatiaError("Instance not first created using application"))
                return null
            }
        }

        /**
         * Creates and initialises an instance of the Garsatia SDK.
         * @param application an application context.Ex. applicationContext or context.getApplicationContext(). This parameter cannot be null.
         * @param apiKey unique partner ID key that we provide.
         * @param appVersion optional parameter containing the version of the app. This value is used when detecting the app your user is viewing and aids our insights and tracking.
         * @param myDeviceId optional parameter containing a device id to use in the payload.
         * @param enableSharableDeviceId optional parameter to control whether extra information should be sent to the server for powering cross app identification, defaults to false.
         * @param deviceIdSharingTimeout optional parameter to control the timeout for calculating the device id, defaults to 0.
         * @param callback callback function with the Garsatia SDK object, response or error object.
         */
        @Synchronized
        @JvmOverloads
        fun createInstance(
            application: Application,
            apiKey: String,
            appVersion: String? = null,
            myDeviceId: String? = null,
            enableSharableDeviceId: Boolean? = false,
            deviceIdSharingTimeout: Long? = 0L,
            callback: GarsatiaCallback<GarsatiaSDK>
        ) {
            // The call returns at once. Initialisation and the callback run later on a
            // Dispatchers.Default thread, so getSharedInstance can still return null right after
            // this call. @Synchronized covers only the launch; the mutex is what keeps two
            // initialisations from overlapping.
            SDK_SCOPE.launch {
                try {
                    (initLock as Mutex).withLock {
                        (sharedInstance ?: run {
                            val newInstance = GarsatiaSDK(application, apiKey)
                            newInstance.initialise(
                                application,
                                appVersion,
                                myDeviceId,
                                enableSharableDeviceId,
                                deviceIdSharingTimeout
                            )
                            // The instance is stored even when initialise caught an error, because
                            // initialise reports failures rather than throwing them. Later calls
                            // then reuse it and keep failing on the initialised check until
                            // cleanup clears both.
                            sharedInstance = newInstance
                            newInstance
                        }).also {
                            // initialised belongs to the companion, not to an instance, and
                            // becomes true only at the end of an initialise that did not throw.
                            if (initialised) {
                                callback.success(it)
                            } else {
                                throw IllegalArgumentException("The SDK was not initialized successfully")
                            }
                        }
                    }
                } catch (error: Exception) {
                    callback.failure(GarsatiaError(error.message))
                    coroutineContext.cancel()
                }
            }
        }

        /**
         * This method cleans up and releases all resources used by the Garsatia SDK library when the developer no longer needs to use it.
         */
        @JvmStatic
        @JvmOverloads
        fun cleanup(callback: GarsatiaCallback<String>? = null) =
            if (sharedInstance != null) {
                // This locks the companion object, the same monitor @Synchronized uses on
                // createInstance. While an initialisation is still running sharedInstance is null,
                // so cleanup reports failure then.
                synchronized(this) {
                    sharedInstance?.let {
                        it.application = null
                        it.component = null
                        try {
                            // Cancelling the scope drops queued event, device id and sharing jobs.
                            // With scope and application null, a kept reference to the old
                            // instance sends nothing and reports no errors.
                            it.scope?.cancel()
                        } catch (error: Exception) {
                            Logger2.error(TAG, "Error cancelling scope")
                        }
                        it.scope = null
                    }
                    sharedInstance = null
                    initialised = false
                    callback?.success("The Garsatia SDK resources were cleaned successfully")
                }
            } else {
                callback?.failure(GarsatiaError("Instance was not first created using Application application"))
            }

        // endregion
    }
}
