/*
 * Static setters that assign LegalItemActivity's fields without checks. Despite their names,
 * injectNavigator sets legalItemStrategyMapper and injectStringProvider sets tracker.
 */
package com.renvalio.legal.ui;

import app.legal.LegalItemRouter;

import app.legal.tracking.LegalTracker;

public final class LegalItemActivity_MembersInjector {
  public static void injectNavigator(LegalItemActivity instance,
      LegalItemRouter legalItemStrategyMapper) {
    instance.legalItemStrategyMapper = legalItemStrategyMapper;
  }

  public static void injectStringProvider(LegalItemActivity instance,
      LegalTracker tracker) {
    instance.tracker = tracker;
  }
}
