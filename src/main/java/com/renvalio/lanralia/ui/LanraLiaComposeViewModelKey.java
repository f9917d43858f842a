/*
 * Holds the fully qualified LanraLiaComposeViewModel class name in a non-final static string.
 */
package com.renvalio.lanralia.ui;

public final class LanraLiaComposeViewModelKey {
  public static String viewModelClassName = "com.renvalio.lanralia.ui.LanraLiaComposeViewModel";
}
