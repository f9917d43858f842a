package com.renvalio.assistant.ui.button;

/**
 * Holds the fully qualified view model class name used as a lookup key.
 */
public final class ChatButtonViewModelClassName {
  /**
   * This holds the same string as ChatButtonViewModelName, so change both together.
   */
  public static String viewModelClassName = "com.renvalio.assistant.ui.button.ChatButtonViewModel";
}
