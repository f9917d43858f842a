package com.renvalio.analytics.branchio;

import bindings.BindingFactory;
import bindings.BindingProvider;
import bindings.BindingProviders;

import config.ApplicationInfo;

import inject.InjectProvider;

/**
 * Builds BranchIoApiKeyPackageNameConfig from the bound application info.
 */
public final class BranchIoApiKeyPackageNameConfig_Factory implements BindingFactory<BranchIoApiKeyPackageNameConfig> {
  private final BindingProvider<ApplicationInfo> applicationInfoProvider;

  public BranchIoApiKeyPackageNameConfig_Factory(BindingProvider<ApplicationInfo> applicationInfoProvider) {
    this.applicationInfoProvider = applicationInfoProvider;
  }

  @Override
  public BranchIoApiKeyPackageNameConfig get() {
    return newInstance(applicationInfoProvider.get());
  }

  /**
   * Wraps an InjectProvider so that both provider kinds yield the same factory.
   */
  public static BranchIoApiKeyPackageNameConfig_Factory create(
      InjectProvider<ApplicationInfo> applicationInfoProvider) {
    return new BranchIoApiKeyPackageNameConfig_Factory(BindingProviders.from(applicationInfoProvider));
  }

  public static BranchIoApiKeyPackageNameConfig_Factory create(
      BindingProvider<ApplicationInfo> applicationInfoProvider) {
    return new BranchIoApiKeyPackageNameConfig_Factory(applicationInfoProvider);
  }

  /**
   * Builds the config directly for callers that already hold the application info.
   */
  public static BranchIoApiKeyPackageNameConfig newInstance(ApplicationInfo applicationInfo) {
    return new BranchIoApiKeyPackageNameConfig(applicationInfo);
  }
}
