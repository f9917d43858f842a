/*
 * Builds the individual analytics tools and bundles them into one AnalyticsTools. The Firebase and
 * Branch tools are always real. The Facebook slot gets a no-op tool under UI tests. Firebase and
 * the real Facebook tool each get an AnalyticsToolLogger tagged with their service name.
 */
package com.renvalio.analytics.di

import android.content.Context
import com.renvalio.analytics.AnalyticsTools
import com.renvalio.analytics.analyticstools.BranchAnalyticsTool
import com.renvalio.analytics.analyticstools.FacebookAnalyticsTool
import com.renvalio.analytics.analyticstools.FirebaseAnalyticsTool
import com.renvalio.analytics.analyticstools.NoOpAnalyticsTagTool
import com.renvalio.analytics.base.AnalyticsTagTool
import com.renvalio.analytics.facebook.FacebookWrapper
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper
import com.renvalio.analytics.trackers.FirebaseTracker
import com.renvalio.analytics.utils.AnalyticsToolLogger
import com.renvalio.di.config.AppComponentConfig

object AnalyticsToolModule {

    /**
     * Arguments go into AnalyticsTools positionally in the order Firebase, Facebook, Branch. The
     * Facebook parameter is typed as AnalyticsTagTool so that either result of
     * providesFacebookAnalyticsTool fits.
     */
    fun providesAnalyticsTools(
        firebaseAnalyticsTool: FirebaseAnalyticsTool,
        facebookAnalyticsTool: AnalyticsTagTool,
        branchAnalyticsTool: BranchAnalyticsTool,
    ): AnalyticsTools = AnalyticsTools(
        firebaseAnalyticsTool,
        facebookAnalyticsTool,
        branchAnalyticsTool,
    )

    fun providesFacebookAnalyticsTool(
        appComponentConfig: AppComponentConfig,
        facebookWrapper: FacebookWrapper,
    ): AnalyticsTagTool =
        if (appComponentConfig.isRunningUiTest) {
            NoOpAnalyticsTagTool("Facebook")
        } else {
            // The lambda re-reads enableAnalytics each time the tool invokes it, so a later change
            // to the flag takes effect without rebuilding the tool. newLogger runs once per call
            // of this provider.
            FacebookAnalyticsTool(
                facebookWrapper.newLogger(),
                AnalyticsToolLogger("Facebook"),
                { appComponentConfig.enableAnalytics },
            )
        }

    fun providesFirebaseAnalyticsTool(
        firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
        firebaseTracker: FirebaseTracker,
    ): FirebaseAnalyticsTool = FirebaseAnalyticsTool(firebaseAnalyticsWrapper, firebaseTracker, AnalyticsToolLogger("FirebaseAnalytics"))

    fun providesBranchAnalyticsTool(
        applicationContext: Context,
    ): BranchAnalyticsTool = BranchAnalyticsTool(applicationContext)
}
