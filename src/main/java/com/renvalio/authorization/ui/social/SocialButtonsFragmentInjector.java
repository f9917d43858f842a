/*
 * Declares how the fragment's component injects a SocialButtonsFragment's fields.
 */
package com.renvalio.authorization.ui.social;

public interface SocialButtonsFragmentInjector {

   void   injectSocialButtonsFragment(SocialButtonsFragment socialButtonsFragment);
}
