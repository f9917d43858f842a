package com.alvotia.internal;

/**
 * Callback invoked with the new enabled state.
 */
public interface ToggleListener {
  void onToggle(boolean enabled);
}
