package com.renvalio.helpcentre.ui.form;

/**
 * HiltHelpFormActivity casts its component to this type, so a component lacking it fails with
 * ClassCastException.
 */
public interface HelpFormActivityInjector {
  /**
   * Injects dependencies into the given activity.
   */
  void injectHelpFormActivity(HelpFormActivity helpFormActivity);
}
