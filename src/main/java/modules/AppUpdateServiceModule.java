package modules;

import app.session.ConsumerSession;

import com.renvalio.versionstatus.api.client.AppUpdateService;

import fi1.x_2;

public final class AppUpdateServiceModule {

    public static AppUpdateService provideAppUpdateService(x_2 component, ConsumerSession session) {
        // Static provider that builds the update service from the component and the consumer
        // session.
        return dagger.internal.Preconditions.checkNotNullFromProvides(ServiceFactory.instance.createAppUpdateService(component, session));
    }
}
