/*
 * Dagger provider for OfflineStatusRepository that passes its five injected inputs unchanged to
 * CardContentKt.connectionManager.createDependencies.
 */
package modules;

import app.config2.AppInfo;
import app.coroutine.DispatcherSet;
import app.version.status.AppInformationRepository;

import app.versionstatus.AppSupportLogger;
import app.versionstatus.BuildDateVersionCheckDelegate;

import offlinestatus.OfflineStatusRepository;

public final class ProviderModule {

    public static OfflineStatusRepository provideDependencies(BuildDateVersionCheckDelegate delegate,
                                                              AppInformationRepository repository,
                                                              AppSupportLogger logger,
                                                              DispatcherSet dispatchers,
                                                              AppInfo info) {
        // A null result throws NullPointerException here, at provision, rather than later inside
        // whatever consumes the repository.
        return dagger.internal.Preconditions.checkNotNullFromProvides(CardContentKt.connectionManager.createDependencies(
                delegate,
                repository,
                logger,
                dispatchers,
                info
        ));
    }
}
