package modules;

import app.session.ConsumerSession;

import com.renvalio.versionstatus.api.client.AppUpdateService;

import fi1.x_2;

public final class AppUpdateServiceModule implements ba1.c_2<AppUpdateService> {

    public static AppUpdateService provideAppUpdateService(x_2 component, ConsumerSession session) {
        // Static provider that builds the update service from the component and the consumer
        // session.
        return ba1.f_2.e(ServiceFactory.instance.createAppUpdateService(component, session));
    }
}
