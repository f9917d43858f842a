/*
 * Dagger provider whose delegate CardContentKt.connectionManager builds from the checker and
 * logger; Preconditions turns a null result into NullPointerException.
 */
package modules;

import app.versionstatus.AppSupportLogger;
import app.versionstatus.BuildDateVersionCheckDelegate;
import app.versionstatus.BuildDateVersionChecker;

public final class DependentModule {

    public static BuildDateVersionCheckDelegate provideDependent(BuildDateVersionChecker checker, AppSupportLogger logger) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CardContentKt.connectionManager.createDependent(checker, logger));
    }
}
