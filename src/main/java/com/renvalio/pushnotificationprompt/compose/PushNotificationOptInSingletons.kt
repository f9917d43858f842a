/*
 * Holds one shared composable lambda that shows InnerPushNotificationOptIn with three callbacks
 * that do nothing.
 */
package com.renvalio.pushnotificationprompt.compose

import androidx.compose.runtime.Composable

public object PushNotificationOptInSingletons {
    /**
     * Built once with the object, so every caller shares this same lambda instance.
     */
    public val optInScreenLambda: @Composable () -> Unit = {
        InnerPushNotificationOptIn(
            ::noOpCallbackOne,
            ::noOpCallbackTwo,
            ::noOpCallbackThree,
        )
    }

    private fun noOpCallbackOne() {
        // no op
    }

    private fun noOpCallbackTwo() {
        // no op
    }

    private fun noOpCallbackThree() {
        // no op
    }
}
