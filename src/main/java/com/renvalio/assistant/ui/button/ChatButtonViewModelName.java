package com.renvalio.assistant.ui.button;

/**
 * Holds the fully qualified view model class name used as a lookup key.
 */
public final class ChatButtonViewModelName {
  /**
   * The field is not final, so any assignment changes the key for every reader.
   */
  public static String viewModelClassName = "com.renvalio.assistant.ui.button.ChatButtonViewModel";
}
