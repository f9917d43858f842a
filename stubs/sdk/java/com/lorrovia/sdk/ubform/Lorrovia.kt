// Stand-in for the feedback-form SDK's entry point (Lorrovia; no registry serves it, and the tree holds
// only its utilities), with the calls the app makes: it keeps the app id it was started with and
// whether it logs. There is no form server here.
package com.lorrovia.sdk.ubform

import android.content.Context

object Lorrovia {

    @Volatile
    var appId: String? = null
        private set

    @Volatile
    var debugEnabled: Boolean = false

    fun initialize(context: Context, id: String) {
        appId = id
    }
}
