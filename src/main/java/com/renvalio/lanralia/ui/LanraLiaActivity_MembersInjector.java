package com.renvalio.lanralia.ui;

import com.renvalio.di.config.JetBuildConfig;

import app.config2.AppConfiguration;

import app.nav.core.Navigator;

/**
 * Static setters for package-visible fields of LanraLiaActivity; each only assigns and does no null
 * check.
 */
public final class LanraLiaActivity_MembersInjector {
  public static void injectConfig(LanraLiaActivity instance, AppConfiguration config) {
    instance.config = config;
  }

  public static void injectBuildConfig(LanraLiaActivity instance,
      JetBuildConfig buildConfig) {
    instance.buildConfig = buildConfig;
  }

  /**
   * Despite its name, this sets the navigator field.
   */
  public static void injectFeatureFlags(LanraLiaActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
