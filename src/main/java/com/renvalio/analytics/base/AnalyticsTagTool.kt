package com.renvalio.analytics.base

/**
 * An analytics SDK that GTM custom tags and the transaction logger send named events to.
 */
interface AnalyticsTagTool {
    /** The tool's name, by which a GTM custom tag addresses it. */
    val name: String

    fun logEvent(eventName: String, data: Map<String, Any>)
}
