/*
 * Common supertype shared by both Google delegates, adding nothing to SocialLoginDelegate.
 */
package social.google

import authorization.social.login.SocialLoginDelegate

abstract class BaseGoogleDelegate : SocialLoginDelegate()
