package account;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.renvalio.authorization.ui.platform.AuthenticatorService;

/**
 * Hilt base of the system account authenticator's service (AuthenticatorService): injects the
 * service from the app's service component once, in onCreate, before the system binds to it.
 */
public abstract class BaseAuthenticatorService extends Service implements GeneratedComponentManagerHolder {

  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AuthenticatorServiceInjector) generatedComponent())
          .injectAuthenticatorService(UnsafeCasts.<AuthenticatorService>unsafeCast(this));
    }
  }
}
