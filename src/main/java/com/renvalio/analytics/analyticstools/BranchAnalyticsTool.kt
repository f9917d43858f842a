package com.renvalio.analytics.analyticstools

import android.content.Context
import com.renvalio.analytics.base.AnalyticsTagTool
import io.branch.referral.util.BranchEvent

/**
 * Sends events to Branch as custom events; every value goes as its text.
 */
class BranchAnalyticsTool(private val applicationContext: Context) : AnalyticsTagTool {
    override val name: String = "Branch"

    override fun logEvent(eventName: String, data: Map<String, Any>) {
        BranchEvent(eventName)
            .apply { data.forEach { (key, value) -> addCustomDataProperty(key, value.toString()) } }
            .logEvent(applicationContext)
    }
}
