/*
 * Holds the fully qualified LanraLiaScreenViewModel class name in a non-final static string.
 */
package com.renvalio.lanralia.ui;

public final class LanraLiaScreenViewModelKey {
  public static String viewModelClassName = "com.renvalio.lanralia.ui.LanraLiaScreenViewModel";
}
