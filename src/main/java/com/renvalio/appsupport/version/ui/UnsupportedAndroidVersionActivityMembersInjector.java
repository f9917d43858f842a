/*
 * Puts dependencies into an UnsupportedAndroidVersionActivity by writing its fields directly, one
 * static method per field, so those fields must be visible within this package. Nothing is
 * checked: a null argument leaves the field null.
 */
package com.renvalio.appsupport.version.ui;

import app.config2.AppConfiguration;
import dagger.MembersInjector;

public final class UnsupportedAndroidVersionActivityMembersInjector {
  public static void injectAppConfiguration(UnsupportedAndroidVersionActivity activity, AppConfiguration appConfiguration) {
    activity.appConfiguration = appConfiguration;
  }

  public static void injectVersionScreenDependency(UnsupportedAndroidVersionActivity activity, VersionScreenDependency versionScreenDependency) {
    activity.versionScreenDependency = versionScreenDependency;
  }

  public static void injectUnsupportedVersionDependency(UnsupportedAndroidVersionActivity activity, UnsupportedVersionDependency unsupportedVersionDependency) {
    activity.unsupportedVersionDependency = unsupportedVersionDependency;
  }
}
