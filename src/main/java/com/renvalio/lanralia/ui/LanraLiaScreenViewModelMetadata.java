/*
 * Holds the same LanraLiaScreenViewModel class name string as LanraLiaScreenViewModelKey.
 */
package com.renvalio.lanralia.ui;

public final class LanraLiaScreenViewModelMetadata {
  public static String viewModelClassName = "com.renvalio.lanralia.ui.LanraLiaScreenViewModel";
}
