package app.di.core;

import android.app.Application;

import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.playreview.ReviewManager;

public final class TrackerProvider implements Provider<ReviewManager> {

    /**
     * Takes the Application rather than any other Context and forwards it to
     * ReviewModule.instance.
     */
    public static ReviewManager provideReviewManager(Application application) {
        return Preconditions.checkNotNull(ReviewModule.instance.provideReviewManager(application));
    }
}
