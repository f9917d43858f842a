package account;

import com.renvalio.authorization.ui.platform.AuthenticatorService;

/**
 * The service component's side that BaseAuthenticatorService.inject casts its component to.
 */
public interface AuthenticatorServiceInjector {
  void injectAuthenticatorService(AuthenticatorService authenticatorService);
}
