package app.di.core;

import app.review.InAppReviewManager;
import app.logging3.CrashLogger;
import app.coroutine.DispatcherSet;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.playreview.ReviewManager;
import com.renvalio.di.config.AppComponentConfig;

/**
 * Only the static provider is given here. It reads ReviewModule.instance on each call and hands
 * all four inputs over unchanged.
 */
public final class RepositoryProvider implements Provider<InAppReviewManager> {

    public static InAppReviewManager provideReviewRepository(DispatcherSet dispatcherSet, ReviewManager reviewManager, CrashLogger crashLogger, AppComponentConfig appComponentConfig) {
        return Preconditions.checkNotNull(ReviewModule.instance.provideReviewRepository(dispatcherSet, reviewManager, crashLogger, appComponentConfig));
    }
}
