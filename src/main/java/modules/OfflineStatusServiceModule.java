/*
 * Dagger provider that asks ServiceFactory.instance for an OfflineStatusService built on the
 * Retrofit instance and the session, and throws NullPointerException if the result is null.
 */
package modules;

import app.environment.ConsumerSession;

import com.renvalio.versionstatus.api.client.OfflineStatusService;

import retrofit2.Retrofit;

public final class OfflineStatusServiceModule {

    public static OfflineStatusService provideOfflineStatusService(Retrofit component, ConsumerSession session) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ServiceFactory.instance.createOfflineStatusService(component, session));
    }
}
