package auth.social.login

import authorization.social.login.SocialLoginDelegate

/**
 * Abstract superclass for social login delegates.
 *
 * Takes responsibility of initiating the appropriate
 * social login journey, and translating the response
 * to a [SocialLoginResult] for the view model to process.
 * */
public abstract class BaseSocialLoginDelegate : SocialLoginDelegate()
