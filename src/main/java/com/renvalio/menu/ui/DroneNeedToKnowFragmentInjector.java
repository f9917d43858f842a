/*
 * Declares the one inject entry point for a DroneNeedToKnowFragment.
 */
package com.renvalio.menu.ui;

public interface DroneNeedToKnowFragmentInjector {
  void inject(DroneNeedToKnowFragment fragment);
}
