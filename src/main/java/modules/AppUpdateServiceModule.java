package modules;

import app.session.ConsumerSession;

import com.renvalio.versionstatus.api.client.AppUpdateService;

import retrofit2.Retrofit;

public final class AppUpdateServiceModule implements ba1.c_2<AppUpdateService> {

    public static AppUpdateService provideAppUpdateService(Retrofit component, ConsumerSession session) {
        // Static provider that builds the update service from the component and the consumer
        // session.
        return ba1.f_2.e(ServiceFactory.instance.createAppUpdateService(component, session));
    }
}
