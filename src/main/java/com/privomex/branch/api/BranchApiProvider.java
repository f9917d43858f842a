/*
 * Supplies the BranchIoWrapper for dependency injection. provideBranchApi passes all eight of its
 * configuration and service arguments, in the same order, to
 * BranchModule.INSTANCE.createBranchIoWrapper and returns the result.
 */
package com.privomex.branch.api;

import android.app.Application;

import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.renvalio.app.prefs.AppPreferences;
import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.di.config.JetBuildConfig;

public final class BranchApiProvider implements Provider<BranchIoWrapper> {
  public static BranchIoWrapper provideBranchApi(AppComponentConfig appComponentConfig,
      Application application, JetBuildConfig jetBuildConfig, AppPreferences appPreferences,
      BrazeDeviceIdProvider brazeDeviceIdProvider, BranchLogger branchLogger,
      BranchIoApiKeyPackageNameConfig branchIoApiKeyPackageNameConfig,
      BranchDmaForEeaCountryConfig branchDmaForEeaCountryConfig) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null wrapper.
    return Preconditions.checkNotNullFromProvides(BranchModule.INSTANCE.createBranchIoWrapper(appComponentConfig, application, jetBuildConfig, appPreferences, brazeDeviceIdProvider, branchLogger, branchIoApiKeyPackageNameConfig, branchDmaForEeaCountryConfig));
  }
}
