/*
 * Builds the in-app review manager by passing the dispatcher set, the Play review manager, the
 * crash logger and the component config to the review module singleton.
 */
package app.di.core;

import app.review.InAppReviewManager;
import app.logging3.CrashLogger;
import app.coroutine.DispatcherSet;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.google.android.play.core.review.ReviewManager;
import com.renvalio.di.config.AppComponentConfig;

public final class RepositoryProvider {

    public static InAppReviewManager provideReviewRepository(DispatcherSet dispatcherSet, ReviewManager reviewManager, CrashLogger crashLogger, AppComponentConfig appComponentConfig) {
        // A null from the module fails here with NullPointerException instead of surfacing later.
        return Preconditions.checkNotNull(ReviewModule.INSTANCE.provideReviewRepository(dispatcherSet, reviewManager, crashLogger, appComponentConfig));
    }
}
