package app.di.core;

import android.app.Application;

import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.google.android.play.core.review.ReviewManager;

public final class TrackerProvider {

    /**
     * Takes the Application rather than any other Context and forwards it to
     * ReviewModule.INSTANCE.
     */
    public static ReviewManager provideReviewManager(Application application) {
        return Preconditions.checkNotNull(ReviewModule.INSTANCE.provideReviewManager(application));
    }
}
