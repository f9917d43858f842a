package com.renvalio.lanralia.ui;

/**
 * Holds the same class name string as LanraLiaComposeViewModelKey.
 */
public final class LanraLiaComposeViewModelMetadata {
  public static String viewModelClassName = "com.renvalio.lanralia.ui.LanraLiaComposeViewModel";
}
