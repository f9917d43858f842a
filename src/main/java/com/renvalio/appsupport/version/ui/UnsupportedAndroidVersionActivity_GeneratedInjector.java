/*
 * Interface the generated component is cast to when injecting UnsupportedAndroidVersionActivity.
 */
package com.renvalio.appsupport.version.ui;

public interface UnsupportedAndroidVersionActivity_GeneratedInjector {
  void injectUnsupportedAndroidVersionActivity(
      UnsupportedAndroidVersionActivity unsafeVersionActivity);
}
