package com.renvalio.analytics

import com.renvalio.analytics.analyticstools.BranchAnalyticsTool
import com.renvalio.analytics.analyticstools.FirebaseAnalyticsTool
import com.renvalio.analytics.base.AnalyticsTagTool

/**
 * The tag tools that GTM custom tags are sent to, in order: Firebase, Facebook, Branch.
 */
class AnalyticsTools(
    firebaseAnalyticsTool: FirebaseAnalyticsTool,
    facebookAnalyticsTool: AnalyticsTagTool,
    branchAnalyticsTool: BranchAnalyticsTool,
) {
    val analyticsTagTools: List<AnalyticsTagTool> =
        listOf(firebaseAnalyticsTool, facebookAnalyticsTool, branchAnalyticsTool)
}
