package com.renvalio.legal.ui;

/**
 * Injects the members of {@link LegalItemActivity}.
 */
public interface LegalItemActivityInjector {
  /**
   * The component from LegalItemHiltActivity must implement this for injection to work.
   */
  void inject(LegalItemActivity legalItemActivity);
}
