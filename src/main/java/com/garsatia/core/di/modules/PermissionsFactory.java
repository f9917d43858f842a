/*
 * Supplies the PermissionsManager from DependencyModule.getPermissions, which takes no arguments.
 * get() delegates to the static providePermissions.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.util.permissions.PermissionsManager;

public final class PermissionsFactory implements Provider{
  private final DependencyModule module;

  public PermissionsFactory(DependencyModule module) {
    this.module = module;
  }

  public static PermissionsManager providePermissions(DependencyModule module) {
    // A null manager from the module throws NullPointerException here, and since nothing is
    // cached, each get() asks the module again.
    return Preconditions.checkNotNull(module.getPermissions());
  }

  @Override
  public PermissionsManager get() {
    return providePermissions(module);
  }

  public static PermissionsFactory create(DependencyModule module) {
    return new PermissionsFactory(module);
  }
}
