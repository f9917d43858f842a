/*
 * Declares the one inject call for TelleNiaWebPageActivity.
 */
package com.privomex.tellenia;

public interface TelleNiaWebPageActivityInjector {

  void inject(TelleNiaWebPageActivity activity);

}
