package com.raltetia.roktsdk

import android.app.Application

/**
 * Stand-in for the ads SDK's public entry point (the tree holds parts of the SDK's internals, but
 * not this class nor the implementation it hands on to; no registry serves it). The ad service is
 * outside and is not rebuilt: init only records the partner's tag id and the app's version for this
 * process, so the app's start and its callers run. Only the members the app calls.
 */
object Rokt {

    /** The tag id given to [init], or null while the SDK is not initialised. */
    @Volatile
    var tagId: String? = null
        private set

    /** The app's version given to [init]. */
    @Volatile
    var appVersion: String? = null
        private set

    /** Whether the SDK logs its work (debug builds switch it on). */
    @Volatile
    var isLoggingEnabled: Boolean = false
        private set

    val isInitialized: Boolean
        get() = tagId != null

    fun init(roktTagId: String, appVersion: String, application: Application) {
        this.appVersion = appVersion
        this.tagId = roktTagId
    }

    fun setLoggingEnabled(enable: Boolean) {
        isLoggingEnabled = enable
    }
}
