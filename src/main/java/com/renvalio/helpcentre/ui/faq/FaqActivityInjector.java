package com.renvalio.helpcentre.ui.faq;

/**
 * HiltFaqActivity casts its component to this type, so a component lacking it fails with
 * ClassCastException.
 */
public interface FaqActivityInjector {
  /**
   * Injects dependencies into the given activity.
   */
  void injectFaqActivity(FaqActivity faqActivity);
}
