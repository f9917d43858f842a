/*
 * Dagger provider for BuildDateVersionChecker: CardContentKt.connectionManager builds it from the
 * BuildDateVersionCheckFeature and the app preferences, and a null result throws
 * NullPointerException.
 */
package modules;

import app.versionstatus.BuildDateVersionChecker;

import com.renvalio.app.prefs.AppPreferences;
import com.renvalio.experiment.fullstack.BuildDateVersionCheckFeature;

public final class ExperimentModule {

    public static BuildDateVersionChecker provideExperiment(BuildDateVersionCheckFeature features, AppPreferences preferences) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CardContentKt.connectionManager.createExperiment(features, preferences));
    }
}
