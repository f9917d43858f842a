package modules;

import app.config2.AppInfo;
import app.coroutine.DispatcherSet;
import app.version.status.AppInformationRepository;

import app.versionstatus.AppSupportLogger;
import app.versionstatus.BuildDateVersionCheckDelegate;

import offlinestatus.OfflineStatusRepository;

public final class ProviderModule implements ba1.c_2<OfflineStatusRepository> {

    public static OfflineStatusRepository provideDependencies(BuildDateVersionCheckDelegate delegate,
                                                              AppInformationRepository repository,
                                                              AppSupportLogger logger,
                                                              DispatcherSet dispatchers,
                                                              AppInfo info) {
        // The five dependencies are passed in this order to createDependencies. If parameters are
        // reordered here, that call's argument order must still match its signature.
        return ba1.f_2.e(CardContentKt.connectionManager.createDependencies(
                delegate,
                repository,
                logger,
                dispatchers,
                info
        ));
    }
}
