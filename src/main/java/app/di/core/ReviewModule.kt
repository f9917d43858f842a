/*
 * Provides the in-app review manager: a no-op implementation during UI tests, otherwise the Google
 * Play implementation. The Play implementation wraps a Play Core ReviewManager that is created
 * from the application context, so it holds no activity.
 */
package app.di.core

import android.app.Application
import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import app.review.GoogleInAppReviewManager
import app.review.InAppReviewManager
import app.review.NoOpInAppReviewManager
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.renvalio.di.config.AppComponentConfig

object ReviewModule {

    fun provideReviewRepository(
        coroutineDispatchers: DispatcherSet,
        reviewManager: ReviewManager,
        crashLogger: CrashLogger,
        appComponentConfig: AppComponentConfig,
    ) : InAppReviewManager =
        if (appComponentConfig.isRunningUiTest) {
            NoOpInAppReviewManager()
        } else {
            GoogleInAppReviewManager(
                coroutineDispatchers = coroutineDispatchers,
                reviewManager = reviewManager,
                crashLogger = crashLogger
            )
        }

    fun provideReviewManager(application: Application): ReviewManager =
        ReviewManagerFactory.create(application.applicationContext)
}
