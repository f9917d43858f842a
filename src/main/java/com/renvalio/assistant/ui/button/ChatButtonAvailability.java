/*
 * Reports the chat button as available; the answer is always true.
 */
package com.renvalio.assistant.ui.button;

public final class ChatButtonAvailability {
  public static boolean isEnabled() {
    return true;
  }
}
