package com.renvalio.appsupport.version.ui;

import injection.Injector;
import app.update.UpdateManager;

public final class UpgradeActivityMembersInjector implements Injector<UpgradeActivity> {
  /**
   * Plain field assignment with no checks, so null is stored as given.
   */
  public static void injectVersionScreenDependency(UpgradeActivity activity, VersionScreenDependency versionScreenDependency) {
    activity.versionScreenDependency = versionScreenDependency;
  }

  public static void injectUpdateManager(UpgradeActivity activity, UpdateManager updateManager) {
    activity.updateManager = updateManager;
  }
}
