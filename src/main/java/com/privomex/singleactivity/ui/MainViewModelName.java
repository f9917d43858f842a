package com.privomex.singleactivity.ui;

/**
 * The fully qualified class name of the MainViewModel.
 */
public final class MainViewModelName {

  /**
   * Must equal the view model's fully qualified name and stay the same as the Alt copy.
   */
  public static String viewModelClassName = "com.privomex.singleactivity.ui.MainViewModel";
}
