/*
 * Declares a single inject method accepting an AutonomousDeliverySafetyChecksFragment.
 */
package com.renvalio.menu.ui;

public interface AutonomousDeliverySafetyChecksFragmentInjector {
  void inject(AutonomousDeliverySafetyChecksFragment fragment);
}
