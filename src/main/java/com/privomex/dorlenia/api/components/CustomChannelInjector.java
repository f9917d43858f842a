package com.privomex.dorlenia.api.components;

/**
 * The generated component must implement this, or the cast in inject() fails.
 */
public interface CustomChannelInjector {
  /**
   * Injects dependencies into the injectable fields of the given injectee.
   */
  void inject(CustomChannelActivity activity);
}
