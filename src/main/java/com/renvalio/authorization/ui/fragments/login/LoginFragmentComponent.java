/*
 * Declares the single inject method used to populate a LoginFragment.
 */
package com.renvalio.authorization.ui.fragments.login;

public interface LoginFragmentComponent {

  public void inject(LoginFragment loginFragment);
}
