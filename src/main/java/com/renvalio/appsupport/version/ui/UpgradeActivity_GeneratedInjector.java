/*
 * Interface the generated component is cast to when injecting UpgradeActivity.
 */
package com.renvalio.appsupport.version.ui;

public interface UpgradeActivity_GeneratedInjector {
  void injectUpgradeActivity(UpgradeActivity unsafeUpgradeActivity);
}
