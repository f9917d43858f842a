/*
 * Wraps Braze SDK entry points as top-level values: the config builder, configure, the in-app
 * message manager singleton and the lifecycle listener. Callers can hold these values and invoke
 * them. The file also converts a push message into a broadcast-style Intent.
 */
package com.renvalio.braze

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import pushnotifications.NotificationData as PushMessage

/**
 * A new builder is created on every invocation, so no configuration state is shared between
 * callers.
 */
val configBuilderFactory: () -> BrazeConfig.Builder = { BrazeConfig.Builder() }

val configureBraze: (Application, BrazeConfig) -> Unit = { app, config ->
    Braze.configure(app, config)
}

val inAppMessageManagerFactory: () -> BrazeInAppMessageManager = { BrazeInAppMessageManager.getInstance() }

val lifecycleListenerFactory: () -> BrazeActivityLifecycleCallbackListener = {
    BrazeActivityLifecycleCallbackListener(true, true)
}

fun PushMessage.toPushIntent(): Intent = buildPushIntent(this)

/**
 * Each attribute is copied as a string extra under the same key. For example, attributes {"a" to
 * "1"} produce extra a="1" on an intent with the fixed action.
 */
private fun buildPushIntent(message: PushMessage): Intent {
    val intent = Intent("firebase_messaging_service_routing_action")
    val extras = Bundle()

    message.attributes.forEach { (key, value) ->
        extras.putString(key, value)
    }

    intent.putExtras(extras)
    return intent
}
