/*
 * Declares the one inject call for MainActivity.
 */
package com.privomex.singleactivity.ui;

public interface MainActivityInjector {

  void inject(MainActivity activity);

}
