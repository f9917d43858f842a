package com.renvalio.analytics.utils

/**
 * Debug and error output of the analytics tools.
 */
interface Logger {
    fun logD(debugString: String)

    fun logE(errorString: String)
}
