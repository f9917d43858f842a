/*
 * Interface the generated component is cast to when injecting AppOfflineActivity.
 */
package com.renvalio.appsupport.version.ui.offline;

public interface AppOfflineActivity_GeneratedInjector {
  void injectAppOfflineActivity(AppOfflineActivity unsafeAppOfflineActivity);
}
