package modules;

import app.versionstatus.BuildDateVersionChecker;

import com.renvalio.app.prefs.AppPreferences;
import com.renvalio.experiment.fullstack.BuildDateVersionCheckFeature;

public final class ExperimentModule implements ba1.c_2<BuildDateVersionChecker> {

    public static BuildDateVersionChecker provideExperiment(BuildDateVersionCheckFeature features, AppPreferences preferences) {
        // Static provider that builds the checker from the feature and preferences through
        // CardContentKt.connectionManager.
        return ba1.f_2.e(CardContentKt.connectionManager.createExperiment(features, preferences));
    }
}
