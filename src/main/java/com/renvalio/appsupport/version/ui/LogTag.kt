package com.renvalio.appsupport.version.ui

/**
 * The tag the app-support screens log under.
 */
internal object LogTag {
    fun tag(): String = "AppSupport"
}
