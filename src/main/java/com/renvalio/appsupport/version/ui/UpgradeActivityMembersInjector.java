/*
 * Two static methods write the version screen dependency and the update manager straight into
 * UpgradeActivity's fields, which must therefore be visible within this package.
 */
package com.renvalio.appsupport.version.ui;

import dagger.MembersInjector;
import app.update.UpdateManager;

public final class UpgradeActivityMembersInjector {
  public static void injectVersionScreenDependency(UpgradeActivity activity, VersionScreenDependency versionScreenDependency) {
    activity.versionScreenDependency = versionScreenDependency;
  }

  public static void injectUpdateManager(UpgradeActivity activity, UpdateManager updateManager) {
    activity.updateManager = updateManager;
  }
}
