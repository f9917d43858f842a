package com.renvalio.helpcentre.ui.helpcentre;

/**
 * HiltHelpCentreActivity casts its component to this type, so a component lacking it fails with
 * ClassCastException.
 */
public interface HelpCentreActivityInjector {
  /**
   * Injects dependencies into the given activity.
   */
  void injectHelpCentreActivity(HelpCentreActivity helpCentreActivity);
}
