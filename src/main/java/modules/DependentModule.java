package modules;

import app.versionstatus.AppSupportLogger;
import app.versionstatus.BuildDateVersionCheckDelegate;
import app.versionstatus.BuildDateVersionChecker;

public final class DependentModule implements ba1.c_2<BuildDateVersionCheckDelegate> {

    public static BuildDateVersionCheckDelegate provideDependent(BuildDateVersionChecker checker, AppSupportLogger logger) {
        // Static provider that builds the delegate from the checker and logger through the same
        // connectionManager.
        return ba1.f_2.e(CardContentKt.connectionManager.createDependent(checker, logger));
    }
}
