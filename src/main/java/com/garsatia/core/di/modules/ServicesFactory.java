/*
 * Supplies a ServiceConnection2 from DependencyModule.getServiceConnection; the module is its only
 * input, and the result type is one of the inputs ServicesRepositoryFactory takes.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garsatia.core.repository.services.ServiceConnection2;

public final class ServicesFactory implements Factory<ServiceConnection2> {
  private final DependencyModule module;

  public ServicesFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public ServiceConnection2 get() {
    return provideServices(module);
  }

  public static ServicesFactory create(DependencyModule module) {
    return new ServicesFactory(module);
  }

  public static ServiceConnection2 provideServices(DependencyModule instance) {
    // A null connection throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getServiceConnection());
  }
}
