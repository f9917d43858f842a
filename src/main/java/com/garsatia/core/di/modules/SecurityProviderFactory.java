/*
 * Builds a RootChecker from the Application and a NativeRootChecker by calling
 * DependencyModule.getRootChecker. The second dependency comes through an untyped Provider that
 * get() wraps in a dagger Lazy before the static method unwraps it.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.util.security.RootChecker;
import com.garsatia.core.util.security.NativeRootChecker;

public final class SecurityProviderFactory implements Factory<RootChecker> {
  private final DependencyModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Untyped, so the compiler cannot check what it yields; provideSecurity casts its value to
   * NativeRootChecker, and any other type throws ClassCastException.
   */
  private final Provider cryptoParamsProvider;

  public SecurityProviderFactory(DependencyModule module,
      Provider<Application> applicationProvider,
      Provider cryptoParamsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cryptoParamsProvider = cryptoParamsProvider;
  }

  @Override
  public RootChecker get() {
    // The third dependency is handed to the module as a lazy handle.
    return provideSecurity(module, applicationProvider.get(), DoubleCheck.lazy(cryptoParamsProvider));
  }

  public static SecurityProviderFactory create(DependencyModule module,
      Provider<Application> applicationProvider,
      Provider cryptoParamsProvider) {
    return new SecurityProviderFactory(module, applicationProvider, cryptoParamsProvider);
  }

  public static RootChecker provideSecurity(DependencyModule instance, Application application,
      Lazy cryptoParams) {
    // Lazy.get() is called at once, so the wrapped provider is resolved during every get() of this
    // factory; a null RootChecker from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getRootChecker(application, (NativeRootChecker) cryptoParams.get()));
  }
}
