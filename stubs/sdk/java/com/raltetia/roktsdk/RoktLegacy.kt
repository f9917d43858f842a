package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import com.raltetia.core.model.init.WrappedInitModel
import com.raltetia.core.models.InitState
import com.raltetia.core.models.RoktSdkConfig

/**
 * Stand-in for the ads SDK's older public entry point (no registry serves it). Its start hands on to
 * [Rokt.init] and applies the init answer it is given to the SDK's settings; its event types, callback
 * and handler are those its adapters (RoktEventCallbackAdapter, RoktLegacyFulfillmentAttributes)
 * translate. Only the members the app calls.
 */
object RoktLegacy {

    fun init(roktTagId: String, appVersion: String, activity: Activity, initModel: WrappedInitModel) =
        init(roktTagId, appVersion, activity.application, initModel)

    fun init(roktTagId: String, appVersion: String, application: Application, initModel: WrappedInitModel) {
        Rokt.init(roktTagId, appVersion, application)
        Rokt.appComponent?.get<RoktSdkConfig>()?.apply {
            featureFlags = initModel.initModel.featureFlags
            clientSessionTimeoutMilliseconds = initModel.initModel.clientSessionTimeoutMilliseconds
            initState = InitState.INITIALZED
        }
    }

    /** The events a partner's [RoktLegacyEventCallback] hears. */
    enum class RoktLegacyEventType { FirstPositiveEngagement }

    /** Hears a placement's events, with the [RoktLegacyEventHandler] to answer them. */
    interface RoktLegacyEventCallback {
        fun onEvent(eventType: RoktLegacyEventType, roktEventHandler: RoktLegacyEventHandler)
    }

    /** Lets a partner send fulfillment attributes for an event, through the SDK's [fulfillmentAttributes]. */
    class RoktLegacyEventHandler(private val fulfillmentAttributes: FulfillmentAttributes) {
        fun setFulfillmentAttributes(attributes: Map<String, String>) {
            fulfillmentAttributes.sendAttributes(attributes)
        }
    }
}

/**
 * The SDK's older implementation as its execute steps call it: only [sendTimings], which posts the page's
 * timings through the SDK's timings repository once it has started.
 */
internal class RoktInternalImplementation {
    suspend fun sendTimings() {
        Rokt.appComponent?.get<com.raltetia.data.api.RoktTimingsRepository>()?.postTimings()
    }
}
