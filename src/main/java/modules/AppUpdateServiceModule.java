/*
 * Dagger provider that delegates AppUpdateService creation to ServiceFactory.instance and throws
 * NullPointerException if the result is null.
 */
package modules;

import app.environment.ConsumerSession;

import com.renvalio.versionstatus.api.client.AppUpdateService;

import retrofit2.Retrofit;

public final class AppUpdateServiceModule {

    public static AppUpdateService provideAppUpdateService(Retrofit component, ConsumerSession session) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ServiceFactory.instance.createAppUpdateService(component, session));
    }
}
