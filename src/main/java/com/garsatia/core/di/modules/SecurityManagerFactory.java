/*
 * Supplies a NativeRootBridge from DependencyModule.getRootCheckerNative, with the module as its
 * only input; get() calls the module each time.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garsatia.core.util.security.NativeRootBridge;

public final class SecurityManagerFactory implements Factory<NativeRootBridge> {
  private final DependencyModule module;

  public SecurityManagerFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public NativeRootBridge get() {
    return provideSecurityManager(module);
  }

  public static SecurityManagerFactory create(DependencyModule module) {
    return new SecurityManagerFactory(module);
  }

  public static NativeRootBridge provideSecurityManager(DependencyModule instance) {
    // checkNotNullFromProvides throws NullPointerException if getRootCheckerNative returns null,
    // so no null bridge is injected.
    return Preconditions.checkNotNullFromProvides(instance.getRootCheckerNative());
  }
}
