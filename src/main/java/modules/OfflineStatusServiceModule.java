package modules;

import app.session.ConsumerSession;

import com.renvalio.versionstatus.api.client.OfflineStatusService;

import retrofit2.Retrofit;

public final class OfflineStatusServiceModule implements ba1.c_2<OfflineStatusService> {

    public static OfflineStatusService provideOfflineStatusService(Retrofit component, ConsumerSession session) {
        // Same shape as the update service provider, but it creates the offline status service.
        return ba1.f_2.e(ServiceFactory.instance.createOfflineStatusService(component, session));
    }
}
