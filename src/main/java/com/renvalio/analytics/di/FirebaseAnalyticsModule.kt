/*
 * Builds the Firebase analytics chain. The FirebaseAnalytics instance obtained from the
 * application feeds one wrapper. FirebaseTracker and FirebaseTrackerV2 are each built on whichever
 * wrapper they are given.
 */
package com.renvalio.analytics.di

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import com.renvalio.analytics.feature.FirebaseTrackingFeature
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper
import com.renvalio.analytics.tracker.FirebaseTrackerV2
import com.renvalio.analytics.trackers.FirebaseTracker

object FirebaseAnalyticsModule {
    fun providesFirebaseAnalytics(
        application: Application,
    ): FirebaseAnalytics = FirebaseAnalytics.getInstance(application)

    fun providesFirebaseAnalyticsWrapper(
        firebaseAnalytics: FirebaseAnalytics,
    ): FirebaseAnalyticsWrapper = FirebaseAnalyticsWrapper(firebaseAnalytics)

    fun providesFirebaseTracker(
        firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
    ): FirebaseTracker = FirebaseTracker(firebaseAnalyticsWrapper)

    /**
     * The allow list is read through a lambda, so FirebaseTrackerV2 sees the feature's list as it
     * is whenever it invokes it, not as it was at construction.
     */
    fun providesFirebaseTrackerV2(
        firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
        firebaseTrackingFeature: FirebaseTrackingFeature,
    ): FirebaseTrackerV2 = FirebaseTrackerV2(
        firebaseAnalyticsWrapper,
    ) { firebaseTrackingFeature.allowList }
}
