/*
 * Builds BranchIoApiKeyPackageNameConfig from an ApplicationInfo obtained through a provider.
 * Every get() pulls the ApplicationInfo again and returns a fresh config. The two create overloads
 * differ only in provider type: javax.inject providers are adapted with
 * Providers.asDaggerProvider, while Dagger's own are stored as given.
 */
package com.renvalio.analytics.branchio;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import config.ApplicationInfo;

public final class BranchIoApiKeyPackageNameConfig_Factory implements Factory<BranchIoApiKeyPackageNameConfig> {
  private final Provider<ApplicationInfo> applicationInfoProvider;

  public BranchIoApiKeyPackageNameConfig_Factory(Provider<ApplicationInfo> applicationInfoProvider) {
    this.applicationInfoProvider = applicationInfoProvider;
  }

  @Override
  public BranchIoApiKeyPackageNameConfig get() {
    // No caching here: each call constructs a new config from whatever ApplicationInfo the
    // provider returns.
    return newInstance(applicationInfoProvider.get());
  }

  public static BranchIoApiKeyPackageNameConfig_Factory create(
      javax.inject.Provider<ApplicationInfo> applicationInfoProvider) {
    return new BranchIoApiKeyPackageNameConfig_Factory(Providers.asDaggerProvider(applicationInfoProvider));
  }

  public static BranchIoApiKeyPackageNameConfig_Factory create(
      Provider<ApplicationInfo> applicationInfoProvider) {
    return new BranchIoApiKeyPackageNameConfig_Factory(applicationInfoProvider);
  }

  public static BranchIoApiKeyPackageNameConfig newInstance(ApplicationInfo applicationInfo) {
    return new BranchIoApiKeyPackageNameConfig(applicationInfo);
  }
}
